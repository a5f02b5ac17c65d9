/*
 * Maps the app's 28 data-bound layouts to their binding classes so the Android data binding
 * library can build a binding from an inflated view. Three static tables drive it: layoutIds says
 * which layout resource ids this module handles, InnerLayoutIdLookup turns a root view's tag
 * string back into a layout resource id, and InnerBrLookup turns a binding-variable id into its
 * variable name. getDataBinder first filters the requested layout id through layoutIds, then
 * switches on it and checks that the root view's tag is exactly "layout/<layout name>_0" before
 * building the matching binding class. collectDependencies hands back the mappers of six library
 * modules, so lookups can also cover layouts outside this module. Adding or renaming a layout
 * means keeping all three tables and the switch in step, or lookups for it will return null or 0
 * or throw.
 */
package com.ralmelia.line;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;
import com.ralmelia.line.databinding.FcChatActivityBindingImpl;
import com.ralmelia.line.databinding.FcChatCallActivityBindingImpl;
import com.ralmelia.line.databinding.FcChatMarketActivityBindingImpl;
import com.ralmelia.line.databinding.FcChatVideoActivityBindingImpl;
import com.ralmelia.line.databinding.FcChatVideoDialogIncomingBindingImpl;
import com.ralmelia.line.databinding.FcChatVideoDialogSettingBindingImpl;
import com.ralmelia.line.databinding.FcCommonToolbarBindingImpl;
import com.ralmelia.line.databinding.FcDiscoverFragmentBindingImpl;
import com.ralmelia.line.databinding.FcDiscoverLikeFragmentBindingImpl;
import com.ralmelia.line.databinding.FcDiscoverListFragmentBindingImpl;
import com.ralmelia.line.databinding.FcDiscoverPopularFragmentBindingImpl;
import com.ralmelia.line.databinding.FcLaunchActivityBindingImpl;
import com.ralmelia.line.databinding.FcLoginActivityBindingImpl;
import com.ralmelia.line.databinding.FcLoginLanguageActivityBindingImpl;
import com.ralmelia.line.databinding.FcMainActivityBindingImpl;
import com.ralmelia.line.databinding.FcMatchFragmentBindingImpl;
import com.ralmelia.line.databinding.FcMatchRandomActivityBindingImpl;
import com.ralmelia.line.databinding.FcMessageFragmentBindingImpl;
import com.ralmelia.line.databinding.FcMessageVideoFragmentBindingImpl;
import com.ralmelia.line.databinding.FcUserBindLoginFragmentBindingImpl;
import com.ralmelia.line.databinding.FcUserCenterActivityBindingImpl;
import com.ralmelia.line.databinding.FcUserFansFragmentBindingImpl;
import com.ralmelia.line.databinding.FcUserFollowFragmentBindingImpl;
import com.ralmelia.line.databinding.FcUserMineFragmentBindingImpl;
import com.ralmelia.line.databinding.FcUserPersonActivityBindingImpl;
import com.ralmelia.line.databinding.FcUserSettingFragmentBindingImpl;
import com.ralmelia.line.databinding.FcUserSettingLanguageItemBindingImpl;
import com.ralmelia.line.databinding.FcUserSettingLaugugeFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields, so every instance shares the same static tables and answers identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Holds one entry per layout this mapper handles, with values 1 through 28; only the fact that a
   * value is above zero is read, and it serves as a membership test. The capacity of 28 matches
   * the number of entries put below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(28);

  static {
    // Indices start at 1 on purpose, because SparseIntArray.get returns 0 for a missing key and
    // getDataBinder treats 0 as "not handled here".
    layoutIds.put(R.layout.fc_chat_activity, 1);
    layoutIds.put(R.layout.fc_chat_call_activity, 2);
    layoutIds.put(R.layout.fc_chat_market_activity, 3);
    layoutIds.put(R.layout.fc_chat_video_activity, 4);
    layoutIds.put(R.layout.fc_chat_video_dialog_incoming, 5);
    layoutIds.put(R.layout.fc_chat_video_dialog_setting, 6);
    layoutIds.put(R.layout.fc_common_toolbar, 7);
    layoutIds.put(R.layout.fc_discover_fragment, 8);
    layoutIds.put(R.layout.fc_discover_like_fragment, 9);
    layoutIds.put(R.layout.fc_discover_list_fragment, 10);
    layoutIds.put(R.layout.fc_discover_popular_fragment, 11);
    layoutIds.put(R.layout.fc_launch_activity, 12);
    layoutIds.put(R.layout.fc_login_activity, 13);
    layoutIds.put(R.layout.fc_login_language_activity, 14);
    layoutIds.put(R.layout.fc_main_activity, 15);
    layoutIds.put(R.layout.fc_match_fragment, 16);
    layoutIds.put(R.layout.fc_match_random_activity, 17);
    layoutIds.put(R.layout.fc_message_fragment, 18);
    layoutIds.put(R.layout.fc_message_video_fragment, 19);
    layoutIds.put(R.layout.fc_user_bind_login_fragment, 20);
    layoutIds.put(R.layout.fc_user_center_activity, 21);
    layoutIds.put(R.layout.fc_user_fans_fragment, 22);
    layoutIds.put(R.layout.fc_user_follow_fragment, 23);
    layoutIds.put(R.layout.fc_user_mine_fragment, 24);
    layoutIds.put(R.layout.fc_user_person_activity, 25);
    layoutIds.put(R.layout.fc_user_setting_fragment, 26);
    layoutIds.put(R.layout.fc_user_setting_language_item, 27);
    layoutIds.put(R.layout.fc_user_setting_lauguge_fragment, 28);
  }

  /**
   * Returns a new list on each call, holding fresh mapper instances of six library modules whose
   * layouts can then also be resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 exactly fits the six mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.mirage.platform.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view, or returns null when the layout id is not one of
   * this module's 28 layouts. For a layout it does handle, it throws instead of returning null if
   * the tag is missing or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // check if layoutId is valid
    if ((layoutIds.get(layoutId) > 0)) {
      // The tag is read only after the layout id is known to be handled here, so views of
      // unrelated layouts are never required to carry a tag.
      Object tag = view.getTag();
      // A handled layout whose root view has no tag is treated as a hard error instead of falling
      // through to null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string expected for that layout, and builds the
      // binding only on an exact, case-sensitive match. Example: for R.layout.fc_main_activity a
      // tag of "layout/fc_main_activity_0" gives a new FcMainActivityBindingImpl, while any other
      // tag throws IllegalArgumentException.
      switch(layoutId) {
        // These case labels must cover every key put into layoutIds; a key with no case here
        // passes the check above but reaches the return null at the end.
        case com.cechat.face.R.layout.fc_chat_activity: {
          // Calling equals on the literal rather than on the tag keeps the comparison valid for
          // any tag object, including non-String tags, which simply fail the match.
          if ("layout/fc_chat_activity_0".equals(tag)) {
            return new FcChatActivityBindingImpl(component, view);
          }
          // The message repeats the received tag, so a mismatch between a layout and its inflated
          // view can be seen straight from the exception.
          throw new IllegalArgumentException("The tag for fc_chat_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_chat_call_activity: {
          if ("layout/fc_chat_call_activity_0".equals(tag)) {
            return new FcChatCallActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_chat_call_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_chat_market_activity: {
          if ("layout/fc_chat_market_activity_0".equals(tag)) {
            return new FcChatMarketActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_chat_market_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_chat_video_activity: {
          if ("layout/fc_chat_video_activity_0".equals(tag)) {
            return new FcChatVideoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_chat_video_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_chat_video_dialog_incoming: {
          if ("layout/fc_chat_video_dialog_incoming_0".equals(tag)) {
            return new FcChatVideoDialogIncomingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_chat_video_dialog_incoming is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_chat_video_dialog_setting: {
          if ("layout/fc_chat_video_dialog_setting_0".equals(tag)) {
            return new FcChatVideoDialogSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_chat_video_dialog_setting is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_common_toolbar: {
          if ("layout/fc_common_toolbar_0".equals(tag)) {
            return new FcCommonToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_common_toolbar is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_discover_fragment: {
          if ("layout/fc_discover_fragment_0".equals(tag)) {
            return new FcDiscoverFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_discover_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_discover_like_fragment: {
          if ("layout/fc_discover_like_fragment_0".equals(tag)) {
            return new FcDiscoverLikeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_discover_like_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_discover_list_fragment: {
          if ("layout/fc_discover_list_fragment_0".equals(tag)) {
            return new FcDiscoverListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_discover_list_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_discover_popular_fragment: {
          if ("layout/fc_discover_popular_fragment_0".equals(tag)) {
            return new FcDiscoverPopularFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_discover_popular_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_launch_activity: {
          if ("layout/fc_launch_activity_0".equals(tag)) {
            return new FcLaunchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_launch_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_login_activity: {
          if ("layout/fc_login_activity_0".equals(tag)) {
            return new FcLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_login_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_login_language_activity: {
          if ("layout/fc_login_language_activity_0".equals(tag)) {
            return new FcLoginLanguageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_login_language_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_main_activity: {
          if ("layout/fc_main_activity_0".equals(tag)) {
            return new FcMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_main_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_match_fragment: {
          if ("layout/fc_match_fragment_0".equals(tag)) {
            return new FcMatchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_match_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_match_random_activity: {
          if ("layout/fc_match_random_activity_0".equals(tag)) {
            return new FcMatchRandomActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_match_random_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_message_fragment: {
          if ("layout/fc_message_fragment_0".equals(tag)) {
            return new FcMessageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_message_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_message_video_fragment: {
          if ("layout/fc_message_video_fragment_0".equals(tag)) {
            return new FcMessageVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_message_video_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_user_bind_login_fragment: {
          if ("layout/fc_user_bind_login_fragment_0".equals(tag)) {
            return new FcUserBindLoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_bind_login_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_user_center_activity: {
          if ("layout/fc_user_center_activity_0".equals(tag)) {
            return new FcUserCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_center_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_user_fans_fragment: {
          if ("layout/fc_user_fans_fragment_0".equals(tag)) {
            return new FcUserFansFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_fans_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_user_follow_fragment: {
          if ("layout/fc_user_follow_fragment_0".equals(tag)) {
            return new FcUserFollowFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_follow_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_user_mine_fragment: {
          if ("layout/fc_user_mine_fragment_0".equals(tag)) {
            return new FcUserMineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_mine_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_user_person_activity: {
          if ("layout/fc_user_person_activity_0".equals(tag)) {
            return new FcUserPersonActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_person_activity is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_user_setting_fragment: {
          if ("layout/fc_user_setting_fragment_0".equals(tag)) {
            return new FcUserSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_setting_fragment is invalid. Received: " + tag);
        }
        case com.cechat.face.R.layout.fc_user_setting_language_item: {
          if ("layout/fc_user_setting_language_item_0".equals(tag)) {
            return new FcUserSettingLanguageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_setting_language_item is invalid. Received: " + tag);
        }
        // The layout, tag and binding class all use the spelling "lauguge", and the string must
        // match the InnerLayoutIdLookup key exactly for the tag check to pass.
        case com.cechat.face.R.layout.fc_user_setting_lauguge_fragment: {
          if ("layout/fc_user_setting_lauguge_fragment_0".equals(tag)) {
            return new FcUserSettingLaugugeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fc_user_setting_lauguge_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutIds has no entry for the id, because SparseIntArray.get then returns 0,
    // which fails the test above. Example: an id from another module gives 0 and so null, and the
    // library can then try the mappers from collectDependencies.
    return null;
  }

  /**
   * Handles the case where a layout is given as several root views, and never returns a binding.
   * It returns null for a null or empty array, and for an unhandled layout id. For a handled id it
   * only checks the first view's tag, throwing if that tag is null, then still returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking for null or an empty array first keeps views[0] below from throwing
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // check if layoutId is valid
    if ((layoutIds.get(layoutId) > 0)) {
      // Only the first view's tag is looked at, and its value is not compared with anything.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root view's tag string into a layout resource id, giving 0 for a null tag or for any
   * tag not in InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 early for null avoids looking up a null key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check matters because unboxing a missing entry's null Integer would throw
    // NullPointerException. Example: "layout/fc_login_activity_0" gives
    // R.layout.fc_login_activity, while "layout/fc_login_activity_1" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its variable name using InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put, so any id outside 0 to 26 yields
    // null rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A static table mapping binding-variable ids to their variable names, which convertBrIdToString
   * reads. It is public and mutable, so any change made to it elsewhere also changes what
   * convertBrIdToString returns.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 27 matches the ids 0 through 26 put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // Id 0 maps to "_all", which is kept apart from the 26 view-model names that take ids 1
      // through 26 in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "baseViewModel");
      sKeys.put(2, "bindLoginViewModel");
      sKeys.put(3, "chatCallViewModel");
      sKeys.put(4, "chatMarketViewModel");
      sKeys.put(5, "chatVideoViewModel");
      sKeys.put(6, "chatViewModel");
      sKeys.put(7, "discoverLikeViewModel");
      sKeys.put(8, "discoverListViewModel");
      sKeys.put(9, "discoverPopularViewModel");
      sKeys.put(10, "discoverViewModel");
      sKeys.put(11, "fansViewModel");
      sKeys.put(12, "followViewModel");
      sKeys.put(13, "h5ViewModel");
      sKeys.put(14, "languageViewModel");
      sKeys.put(15, "launchViewModel");
      sKeys.put(16, "loginViewModel");
      sKeys.put(17, "mainViewModel");
      sKeys.put(18, "matchViewModel");
      sKeys.put(19, "messageViewModel");
      sKeys.put(20, "mineViewModel");
      sKeys.put(21, "personViewModel");
      sKeys.put(22, "randomViewModel");
      sKeys.put(23, "settingLanguageViewModel");
      sKeys.put(24, "settingViewModel");
      sKeys.put(25, "userCenterViewModel");
      sKeys.put(26, "videoRecordViewModel");
    }
  }

  /**
   * A static table mapping each expected root-view tag to its layout resource id, which
   * getLayoutId reads. Its 28 keys are the same strings that getDataBinder compares against, so
   * the two must be edited together.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 28 is the number of entries put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and each value is that layout's
      // R.layout id, which is also a key in layoutIds.
      sKeys.put("layout/fc_chat_activity_0", com.cechat.face.R.layout.fc_chat_activity);
      sKeys.put("layout/fc_chat_call_activity_0", com.cechat.face.R.layout.fc_chat_call_activity);
      sKeys.put("layout/fc_chat_market_activity_0", com.cechat.face.R.layout.fc_chat_market_activity);
      sKeys.put("layout/fc_chat_video_activity_0", com.cechat.face.R.layout.fc_chat_video_activity);
      sKeys.put("layout/fc_chat_video_dialog_incoming_0", com.cechat.face.R.layout.fc_chat_video_dialog_incoming);
      sKeys.put("layout/fc_chat_video_dialog_setting_0", com.cechat.face.R.layout.fc_chat_video_dialog_setting);
      sKeys.put("layout/fc_common_toolbar_0", com.cechat.face.R.layout.fc_common_toolbar);
      sKeys.put("layout/fc_discover_fragment_0", com.cechat.face.R.layout.fc_discover_fragment);
      sKeys.put("layout/fc_discover_like_fragment_0", com.cechat.face.R.layout.fc_discover_like_fragment);
      sKeys.put("layout/fc_discover_list_fragment_0", com.cechat.face.R.layout.fc_discover_list_fragment);
      sKeys.put("layout/fc_discover_popular_fragment_0", com.cechat.face.R.layout.fc_discover_popular_fragment);
      sKeys.put("layout/fc_launch_activity_0", com.cechat.face.R.layout.fc_launch_activity);
      sKeys.put("layout/fc_login_activity_0", com.cechat.face.R.layout.fc_login_activity);
      sKeys.put("layout/fc_login_language_activity_0", com.cechat.face.R.layout.fc_login_language_activity);
      sKeys.put("layout/fc_main_activity_0", com.cechat.face.R.layout.fc_main_activity);
      sKeys.put("layout/fc_match_fragment_0", com.cechat.face.R.layout.fc_match_fragment);
      sKeys.put("layout/fc_match_random_activity_0", com.cechat.face.R.layout.fc_match_random_activity);
      sKeys.put("layout/fc_message_fragment_0", com.cechat.face.R.layout.fc_message_fragment);
      sKeys.put("layout/fc_message_video_fragment_0", com.cechat.face.R.layout.fc_message_video_fragment);
      sKeys.put("layout/fc_user_bind_login_fragment_0", com.cechat.face.R.layout.fc_user_bind_login_fragment);
      sKeys.put("layout/fc_user_center_activity_0", com.cechat.face.R.layout.fc_user_center_activity);
      sKeys.put("layout/fc_user_fans_fragment_0", com.cechat.face.R.layout.fc_user_fans_fragment);
      sKeys.put("layout/fc_user_follow_fragment_0", com.cechat.face.R.layout.fc_user_follow_fragment);
      sKeys.put("layout/fc_user_mine_fragment_0", com.cechat.face.R.layout.fc_user_mine_fragment);
      sKeys.put("layout/fc_user_person_activity_0", com.cechat.face.R.layout.fc_user_person_activity);
      sKeys.put("layout/fc_user_setting_fragment_0", com.cechat.face.R.layout.fc_user_setting_fragment);
      sKeys.put("layout/fc_user_setting_language_item_0", com.cechat.face.R.layout.fc_user_setting_language_item);
      // This is the last of the 28 entries, one for each case in getDataBinder's switch.
      sKeys.put("layout/fc_user_setting_lauguge_fragment_0", com.cechat.face.R.layout.fc_user_setting_lauguge_fragment);
    }
  }
}
