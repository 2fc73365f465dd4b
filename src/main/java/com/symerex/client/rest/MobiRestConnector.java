/*
 * Builds one Retrofit instance per connector from the host that getHost resolves, and hands out
 * REST interface implementations from it. Its Gson registers Stag.Factory, so the recording types
 * are read and written through their own TypeAdapters while every other type uses Gson's default
 * handling. getGuideApi creates its GuideAPI on the first call and returns that same object
 * afterwards.
 */
package com.symerex.client.rest;

import android.content.Context;
import android.preference.PreferenceManager;

import com.btes.tv.platform.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.symerex.client.rest.data.stag.generated.Stag;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST interfaces against the configured host: the preference "pref_config_host" when
 * set, else R.string.default_config_host.
 */
public class MobiRestConnector {

    /** The cache time sent with guide requests that take one. */
    public static final String CACHE_TIME_DEFAULT = "max-age=300";

    public final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new Stag.Factory()).create();
    public final Retrofit retrofit;
    private GuideAPI guideApi;

    public MobiRestConnector(Context context) {
        retrofit = new Retrofit.Builder()
                .baseUrl(getHost(context))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static String getHost(Context context) {
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_config_host", null);
        if (host == null || host.isEmpty()) {
            host = context.getString(R.string.default_config_host);
        }
        return host.endsWith("/") ? host : host + "/";
    }

    public <T> T create(Class<T> api) {
        return retrofit.create(api);
    }

    /**
     * Synchronized so that two threads making the first call still end up with a single GuideAPI.
     */
    public synchronized GuideAPI getGuideApi() {
        if (guideApi == null) {
            guideApi = create(GuideAPI.class);
        }
        return guideApi;
    }
}
