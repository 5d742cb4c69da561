package com.sydario.beautyplus.makeover.beautyface.photo.editor;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider caches its roots in a static map for the life of the process; under Robolectric
 * each test gets new storage folders, so a test that shares files forgets the previous test's roots.
 */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    public static void forget() throws Exception {
        // Reads the private static field by name; if it is renamed, getDeclaredField throws and
        // the sharing tests fail at setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
