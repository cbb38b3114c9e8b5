package com.draromex.qyyp.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every page: sets the layout from initLayout(), then runs initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        initData();
    }

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    /**
     * Starts the given activity. It may be called from a Timer thread too.
     */
    public void setIntentClass(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
