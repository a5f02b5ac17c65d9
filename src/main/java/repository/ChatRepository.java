/*
 * Process-wide holder of the remote API and the IM service bundle that chat code shares.
 */
package repository;

import api.ApiService;

import datasource.ImServiceBundle;

/**
 * Chat data from the remote API and the IM services. The first call's sources are kept.
 */
public class ChatRepository {
    private static volatile ChatRepository instance;
    public final ApiService remote;
    public final ImServiceBundle im;

    public ChatRepository(ApiService remote, ImServiceBundle im) {
        this.remote = remote;
        this.im = im;
    }

    /**
     * Once an instance exists, later arguments are ignored; the public constructor makes separate
     * instances outside this cache.
     */
    public static ChatRepository getInstance(ApiService remote, ImServiceBundle im) {
        if (instance == null) {
            synchronized (ChatRepository.class) {
                if (instance == null) {
                    instance = new ChatRepository(remote, im);
                }
            }
        }
        return instance;
    }
}
