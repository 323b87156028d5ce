/*
 * Gives each test manager state reset by freshManagers before a MainActivity is built, then a
 * FrameLayout set as the whole content view, so tests find ads among its children and log into one
 * shared Events.
 */
package com.game.officialad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.braletor.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

/** A host activity with an ad container, the managers fresh as in a new process, and the events heard. */
public abstract class AdHost {
    protected Activity activity;
    protected FrameLayout container;
    protected final Events events = new Events();

    @Before
    public void setUp() throws ReflectiveOperationException {
        Events.freshManagers();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }
}
