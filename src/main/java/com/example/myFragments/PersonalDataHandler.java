/*
 * Shows the server's reply message as a toast after PersonalDataResponseCallback parses a response
 * and posts what 0.
 */
package com.example.myFragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PersonalDataHandler extends Handler {
    final MyPersonalDataFragment personalDataFragment;

    PersonalDataHandler(MyPersonalDataFragment myPersonalDataFragment){
        personalDataFragment = myPersonalDataFragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Concatenating with "" converts the message to text, giving "null" when none was
                // parsed.
                if (personalDataFragment.success){
                    Toast.makeText(personalDataFragment.getActivity(),""+personalDataFragment.message,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(personalDataFragment.getActivity(),""+personalDataFragment.message,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
