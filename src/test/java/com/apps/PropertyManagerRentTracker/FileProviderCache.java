package com.apps.PropertyManagerRentTracker;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps each authority's roots in a static cache, while Robolectric gives every
 * test a new data folder: clear the cache before each test that shares files.
 */
public class FileProviderCache extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
