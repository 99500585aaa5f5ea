package com.welrora.app.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: the host context, a Gson, a progress dialog that works in any
 * host activity, and EventBus registration.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Gson mGson = new Gson();
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }

    /**
     * Registers this fragment's @Subscribe methods on the default EventBus, or unregisters them.
     */
    public void setRegister(boolean register) {
        EventBus bus = EventBus.getDefault();
        if (register && !bus.isRegistered(this)) {
            bus.register(this);
        } else if (!register && bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }
}
