/*
 * Traces a fragment's lifecycle to standard output. Most overridden callbacks first call the
 * support Fragment implementation and then print one line: the concrete subclass's simple name,
 * the fragment tag and the callback name. Subclasses extend it to see the order in which the
 * framework attaches, creates, builds the view, starts, resumes, pauses, stops, tears down and
 * detaches the fragment. A few callbacks add their argument to the line, such as the activity
 * title, the hidden flag or the saved-state bundle. The class keeps no state of its own.
 */
package net.cybevex.example.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Declared abstract so it serves only as a base. A fragment added without a tag prints null in the
 * tag position, because string concatenation turns a null reference into the text null.
 */
public abstract class ShowLogFragment extends Fragment{
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // For a subclass NewsFragment tagged news, the output reads NewsFragment news onAttach,
        // followed by the title of the activity passed in.
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onAttach "+activity.getTitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onCreate = ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Unlike the other callbacks, this one logs before delegating. It returns the base class's
        // view unchanged, so a subclass that needs a view overrides this method.
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onCreateView = ");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onActivityCreated = ");
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onStart");

    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onDetach");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Prints the bundle's toString, so the line shows whatever has been put into outState by
        // the time this runs. A null outState would throw here.
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onSaveInstanceState = "+outState.toString());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onViewStateRestored = ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onViewCreated = ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Appends true when the fragment becomes hidden and false when it is shown again.
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onHiddenChanged = "+hidden);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onLowMemory");
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs,
            Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        System.out.println(getClass().getSimpleName()+" "+getTag()+" "+"onInflate = ");
    }
    
    
}
