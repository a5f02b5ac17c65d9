package com.ralmelia.line.model.gift;

public class GiftInfo {
    private String id;
    private String effect;

    public String getEffect() {
        return effect;
    }

    public String getId() {
        return id;
    }
}
