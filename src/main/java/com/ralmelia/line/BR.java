/*
 * Integer ids of data binding variables, one per view-model variable name, used to set a layout's
 * variable by id. _all is 0, and the rest run from 1 to 26 in alphabetical order of their names.
 */
package com.ralmelia.line;

/**
 * Data binding variable ids (the names of DataBinderMapperImpl.InnerBrLookup).
 */
public class BR {
  /**
   * In data binding, id 0 stands for all properties of a bound object, so a change notified with
   * it refreshes every binding expression.
   */
  public static final int _all = 0;

  public static final int baseViewModel = 1;

  public static final int bindLoginViewModel = 2;

  public static final int chatCallViewModel = 3;

  public static final int chatMarketViewModel = 4;

  public static final int chatVideoViewModel = 5;

  public static final int chatViewModel = 6;

  public static final int discoverLikeViewModel = 7;

  public static final int discoverListViewModel = 8;

  public static final int discoverPopularViewModel = 9;

  public static final int discoverViewModel = 10;

  public static final int fansViewModel = 11;

  public static final int followViewModel = 12;

  public static final int h5ViewModel = 13;

  public static final int languageViewModel = 14;

  public static final int launchViewModel = 15;

  public static final int loginViewModel = 16;

  public static final int mainViewModel = 17;

  public static final int matchViewModel = 18;

  public static final int messageViewModel = 19;

  public static final int mineViewModel = 20;

  public static final int personViewModel = 21;

  public static final int randomViewModel = 22;

  public static final int settingLanguageViewModel = 23;

  public static final int settingViewModel = 24;

  public static final int userCenterViewModel = 25;

  public static final int videoRecordViewModel = 26;
}
