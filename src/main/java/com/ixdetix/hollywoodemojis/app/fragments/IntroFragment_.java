/*
 * Binds IntroFragment's splash view once the fragment's layout exists. onCreate temporarily
 * installs this fragment's own notifier so that init_ registers the fragment as its listener.
 * onCreateView keeps the view in contentView_, inflating the intro layout only when the superclass
 * supplies none. onViewCreated then fires the notifier, which calls onViewChanged to look the
 * splash up through findViewById.
 */
package com.ixdetix.hollywoodemojis.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetix.hollywoodemojis.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the intro layout and binds the splash view for IntroFragment.
 */
public final class IntroFragment_
        extends IntroFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared static notifier is swapped only around init_ and super.onCreate, then the
        // previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has stored a view, every lookup returns null instead of failing.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the superclass takes precedence over the intro layout.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.intro_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated returns, so splash is not yet set while the
        // superclass method runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        splash = hasViews.findViewById(R.id.intro_img);
    }

}
