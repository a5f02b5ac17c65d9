/*
 * Two read-only string lists, recharge URLs and secure domains, each null until filled from
 * outside.
 */
package com.ralmelia.line.model.init;

import java.util.List;

public class ConfigCollection {
    private List<String> rechargeUrl;
    private List<String> secureDomain;

    public List<String> getRechargeUrl() {
        return rechargeUrl;
    }

    public List<String> getSecureDomain() {
        return secureDomain;
    }
}
