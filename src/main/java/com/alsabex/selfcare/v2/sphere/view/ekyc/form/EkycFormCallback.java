/*
 * Serves four callback interfaces from one object. Each method casts the shared target to the type
 * it needs, so calling a method whose cast does not fit the target throws ClassCastException.
 * onFailure hands the exception to RemoteConfigManager.b, and call issues a GET for a friendship
 * status. onSuccess rebuilds a push type list, and then copies a finished task's outcome into a
 * LocationRequestResult.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form;

import android.net.Uri;

import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.clevertap.android.sdk.pushnotification.a_2;
import com.clevertap.android.sdk.pushnotification.f_2;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import api.RequestClient;
import apiclient.SessionConfig;
import auth.AccessToken;
import executors.AppExecutors;
import failures.FailureListener;
import openchat.OpenChatResult;
import com.google.android.gms.tasks.Continuation;
import tasks.LocationRequestResult;
import tasks.SuccessListener;
import tasks.Task;
import uris.UriUtils;

public final class EkycFormCallback implements FailureListener, SuccessListener, Continuation, SessionConfig.ApiCall {
    public final Object target;

    public EkycFormCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onFailure(Exception exc) {
        RemoteConfigManager.b((RemoteConfigManager) this.target, exc);
    }

    @Override
    public final OpenChatResult call(AccessToken token) {
        RequestClient requestClient = (RequestClient) this.target;
        // The URI is the request client's base URI followed by friendship/v1 and then status, in
        // that order.
        String[] pathSegments = {"friendship/v1", "status"};
        Uri uri = UriUtils.buildUri(requestClient.baseUri, pathSegments);
        LinkedHashMap headers = RequestClient.buildHeaders(token);
        Map<String, String> emptyMap = Collections.emptyMap();
        return requestClient.httpClient.get(uri, headers, emptyMap, RequestClient.STATUS_PARSER);
    }

    @Override
    public final void onSuccess(Object value) {
        f_2 providers = (f_2) this.target;
        Void result = (Void) value;
        // The list d grows by every entry of a, then loses the first occurrence of each provider's
        // push type from c. For example, with d empty, a as [X, Y] and one provider of type X, d
        // ends as [Y]. The Void success value is never used.
        ArrayList<PushConstants.PushType> pushTypes = providers.d;
        pushTypes.addAll(providers.a);
        for (a_2 provider : providers.c) {
            pushTypes.remove(provider.getPushType());
        }
    }

    @Override
    public final Object then(Task task) {
        LocationRequestResult locationRequestResult = (LocationRequestResult) this.target;
        ExecutorService executorService = AppExecutors.executor;
        if (task.isSuccessful()) {
            locationRequestResult.setResult(task.getResult());
            return null;
        } else if (task.getException() == null) {
            return null;
        } else {
            locationRequestResult.setException(task.getException());
            return null;
        }
    }
}
