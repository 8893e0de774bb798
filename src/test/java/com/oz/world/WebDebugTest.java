package com.oz.world;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class WebDebugTest {
    @Test
    public void debug() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("DBG exists " + main.getDatabasePath("oz.db") + " " + main.getDatabasePath("oz.db").exists());
        SearchWebActivity s = Robolectric.buildActivity(SearchWebActivity.class).setup().get();
        Field loaded = SearchWebActivity.class.getDeclaredField("isCountryDataLoaded");
        loaded.setAccessible(true);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (loaded.getBoolean(s)) { System.out.println("DBG loaded at " + i); break; }
        }
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            System.out.println("DBG thread " + e.getKey().getName());
            for (StackTraceElement el : e.getValue()) System.out.println("DBG    " + el);
        }
    }
}
