// Stand-in for Firebase Cloud Messaging's client (com.google.firebase.messaging): no Google server is reached, so the
// device's push token is one token made on this machine, handed back as a finished task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = "local-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
