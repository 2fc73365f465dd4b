/*
 * Lets one Gson instance read and write the three recording models through their generated
 * adapters. MobiRestConnector registers Stag.Factory, and Gson asks it for each type it meets; a
 * type it does not recognise gets null, so Gson goes on to its other factories and default
 * handling.
 */
package com.symerex.client.rest.data.stag.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.Recording$TypeAdapter;
import com.symerex.client.rest.data.ScheduledEpisode;
import com.symerex.client.rest.data.ScheduledEpisode$TypeAdapter;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.SeriesRecording$TypeAdapter;

/**
 * Registers the stag-generated TypeAdapters of the recording models with Gson (written by hand in
 * the shape stag's processor gives its factory).
 */
public final class Stag {

    private Stag() {}

    public static class Factory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Exact class match: a subclass of these models, or a List of them, does not match
            // here and gets no adapter from this factory.
            Class<? super T> clazz = type.getRawType();
            if (clazz == Recording.class) {
                return (TypeAdapter<T>) new Recording$TypeAdapter(gson);
            }
            if (clazz == SeriesRecording.class) {
                return (TypeAdapter<T>) new SeriesRecording$TypeAdapter(gson);
            }
            if (clazz == ScheduledEpisode.class) {
                return (TypeAdapter<T>) new ScheduledEpisode$TypeAdapter(gson);
            }
            return null;
        }
    }
}
