/*
 * Holds the data returned at start-up: a nested InitConfig of settings, lists of login buttons and
 * pop entries, a system notify id and a ConfigCollection of URL and domain lists. Only getters
 * exist, so every field stays null until filled from outside. Callers should check each nested
 * object and list before use.
 */
package com.ralmelia.line.model.init;

import java.util.List;

public class InitInfo {
    /**
     * getInitConfig returns this as is, so its getters can only be reached after a null check.
     */
    private InitConfig initConfig;
    /**
     * A list of LoginBtnInfo, each a code with a hide status.
     */
    private List<LoginBtnInfo> listBtn;
    private String systemNotifyId;
    private List<PopsInfo> popsInfos;
    private ConfigCollection configCollection;

    public ConfigCollection getConfigCollection() {
        return configCollection;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public List<LoginBtnInfo> getListBtn() {
        return listBtn;
    }

    public List<PopsInfo> getPopsInfos() {
        return popsInfos;
    }

    public String getSystemNotifyId() {
        return systemNotifyId;
    }

    /**
     * Keeps every setting as a string, including the timeout and interval values. Any numeric use
     * must parse them, and Integer.parseInt throws on null or non-numeric text.
     */
    public static class InitConfig {
        private String agoraAppId;
        private String appProductLogo;
        private String appProductName;
        private String appUmsPrivateProtocol;
        private String appUmsProtocol;
        private String callEvaluate;
        private String imRechargeGuide;
        private String imRiskWarning;
        private String insufficientBalance;
        private String insufficientMatchingCards;
        private String report;
        /**
         * Stored as text, not a number: a value such as "30" must be parsed before use, and no
         * unit is given here.
         */
        private String rtcAcceptTimeout;
        private String rtcForwardAcceptTimeout;
        private String rtcForwardInviteTimeout;
        private String rtcQueueIndexInterval;
        private String targetUserTimeOut;
        private String userInfoEdit;

        public String getAgoraAppId() {
            return agoraAppId;
        }

        public String getAppProductLogo() {
            return appProductLogo;
        }

        public String getAppProductName() {
            return appProductName;
        }

        public String getAppUmsPrivateProtocol() {
            return appUmsPrivateProtocol;
        }

        public String getAppUmsProtocol() {
            return appUmsProtocol;
        }

        public String getCallEvaluate() {
            return callEvaluate;
        }

        public String getImRechargeGuide() {
            return imRechargeGuide;
        }

        public String getImRiskWarning() {
            return imRiskWarning;
        }

        public String getInsufficientBalance() {
            return insufficientBalance;
        }

        public String getInsufficientMatchingCards() {
            return insufficientMatchingCards;
        }

        public String getReport() {
            return report;
        }

        public String getRtcAcceptTimeout() {
            return rtcAcceptTimeout;
        }

        public String getRtcForwardAcceptTimeout() {
            return rtcForwardAcceptTimeout;
        }

        public String getRtcForwardInviteTimeout() {
            return rtcForwardInviteTimeout;
        }

        public String getRtcQueueIndexInterval() {
            return rtcQueueIndexInterval;
        }

        public String getTargetUserTimeOut() {
            return targetUserTimeOut;
        }

        public String getUserInfoEdit() {
            return userInfoEdit;
        }
    }
}
