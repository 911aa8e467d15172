package com.garnenix.us.maga.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates every binding class that is in the build through its own inflate method, so each
 * layout must hold every view its binding looks up, with the class the binding casts it to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesAndFindsItsViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // the app's emoji set, which App installs at start; the emoji views need it
            Class.forName("unnamed.EmojiManager").getMethod("init", Application.class).invoke(null, app);
        } catch (ClassNotFoundException notInBuild) {
            // then the emoji views fail below
        }
        // a real Activity (themed by the manifest's AppTheme): some views cast their Context to Activity
        Context context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : bindingClassNames()) {
            count++;
            try {
                Class<?> type = Class.forName(name);
                FrameLayout parent = new FrameLayout(context);
                Object binding;
                try {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
                    binding = inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    binding = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class)
                            .invoke(null, inflater, parent);
                }
                if (((ViewBinding) binding).getRoot() == null) {
                    failures.add(name + ": no root");
                }
                for (Field field : type.getFields()) {
                    boolean bound = View.class.isAssignableFrom(field.getType()) || ViewBinding.class.isAssignableFrom(field.getType());
                    if (bound && !Modifier.isStatic(field.getModifiers()) && field.get(binding) == null) {
                        failures.add(name + ": " + field.getName() + " is null");
                    }
                }
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertTrue("no binding class found", count > 0);
        assertTrue(failures.size() + " of " + count + " bindings failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** The binding classes in the build's class folders (those that compiled are the ones that are in). */
    private static List<String> bindingClassNames() {
        List<String> names = new ArrayList<>();
        String[] packages = {"com/garnenix/us/maga/databinding", "cn/galbelor/feedback/databinding"};
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            for (String pkg : packages) {
                File[] files = new File(entry, pkg).listFiles();
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith("Binding.class")) {
                        names.add(pkg.replace('/', '.') + "." + n.substring(0, n.length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
