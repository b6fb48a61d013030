/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which is not
 * served here. The link service is not rebuilt: the link is the intent's data Uri, as when a deep
 * link opens the app directly, and none without one. It answers through a real Task.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Tasks.forResult(intent.getData() == null ? null : new PendingDynamicLinkData(intent.getData()));
    }
}
