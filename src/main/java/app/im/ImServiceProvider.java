/*
 * Builds a ChatRepository by pairing the app's ApiService, wrapped through ApiFactory, with NIM's
 * message-sending and message-observing services, which are bundled through ImServiceBundle.
 */
package app.im;

import app.api.ApiService;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import datasource.ApiFactory;
import datasource.ImServiceBundle;

import network.ServiceLocator;

import repository.ChatRepository;

public class ImServiceProvider {
    /**
     * Builds the chat repository from the remote API and the NIM message services.
     */
    public static ChatRepository createChatService() {
        // The API and both NIM services are looked up again on every call, so
        // ChatRepository.getInstance receives the currently registered instances each time
        // createChatService runs.
        ApiService api = ServiceLocator.getInstance().getService(ApiService.class);
        return ChatRepository.getInstance(
            ApiFactory.create(api),
            ImServiceBundle.create(
                NIMClient.getService(MsgService.class),
                NIMClient.getService(MsgServiceObserve.class)));
    }
}
