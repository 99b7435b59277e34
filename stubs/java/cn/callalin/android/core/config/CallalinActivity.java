/* Stand-in for the maker SDK's base activity (cn.callalin.android.core.config): an AppCompat
 * activity that names itself for statistics and, for a screen marked @ContentView, shows
 * that layout, fills its @ViewById fields, wires its @Click methods and runs its @AfterViews ones. */
package cn.callalin.android.core.config;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;

public abstract class CallalinActivity extends AppCompatActivity {
    public abstract String getStatName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentView contentView = getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            setContentView(resourceId(contentView.resName(), "layout"));
            injectViews();
        }
    }

    private int resourceId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    private void injectViews() {
        try {
            for (Class<?> type = getClass(); type != CallalinActivity.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    ViewById viewById = field.getAnnotation(ViewById.class);
                    if (viewById != null) {
                        field.setAccessible(true);
                        field.set(this, findViewById(resourceId(viewById.resName(), "id")));
                    }
                }
            }
            for (final Method method : getClass().getMethods()) {
                Click click = method.getAnnotation(Click.class);
                if (click != null) {
                    for (String name : click.resName()) {
                        View view = findViewById(resourceId(name, "id"));
                        if (view != null) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    invoke(method, v);
                                }
                            });
                        }
                    }
                }
            }
            for (Method method : getClass().getMethods()) {
                if (method.getAnnotation(AfterViews.class) != null) {
                    method.invoke(this);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void invoke(Method method, View view) {
        try {
            method.invoke(this, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
