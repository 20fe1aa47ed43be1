/*
 * Base for fragments that can take the Back key. It requires the host activity to implement
 * BackHandledInterface and registers itself there on every start, so the host asks the most
 * recently started fragment first.
 */
package com.example.mymapsurvey;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface backHandledActivity;

    protected abstract boolean handleBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!(getActivity() instanceof BackHandledInterface)){
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }
        else{
            backHandledActivity = (BackHandledInterface)getActivity();
        }}

    @Override
    public void onStart(){
        super.onStart();

        backHandledActivity.setBackHandledFragment(this);
    }
}
