package com.belvoro.sound.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoro.sound.R;

/**
 * Frame of every screen: a title bar (hidden when getTitleText() is null), the content from
 * getLayoutResId(), and a no-network view whose tap calls onRefresh().
 */
public abstract class BaseActivity extends SuperBaseActivity {

    protected Context context;
    protected View noNetView;

    public String getTitleText() {
        return null;
    }

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use context in callbacks that outlive this method, such as network answers.
        context = this;
        // The frame must come first: activity_base has to hold title_bar, title_text, title_back,
        // base_content and no_net_view, or the lookups below return null.
        setContentView(R.layout.activity_base);
        String title = getTitleText();
        if (title == null) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.title_text)).setText(title);
            findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
        // Attached to base_content at once (last argument true), so subclasses can find their own
        // views right after super.onCreate.
        getLayoutInflater().inflate(getLayoutResId(), (ViewGroup) findViewById(R.id.base_content), true);
        noNetView = findViewById(R.id.no_net_view);
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /** Retry after the no-network view was tapped; screens that load data reload here. */
    protected void onRefresh() {
    }

    /** The title bar's back button. */
    public void onBack() {
        // Overriding this changes only the title bar's button, not the system back key.
        finish();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
