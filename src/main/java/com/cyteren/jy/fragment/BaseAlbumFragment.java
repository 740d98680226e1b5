/*
 * Holds the state that every album preview page shares. buildArgs writes the arguments, and
 * onCreate reads them back into public fields. onAttach takes the host activity as the
 * PreviewCallback. The screen pushes updated photos through refreshPhoto, which swaps photoInfo
 * before calling the subclass's onPhotoChanged, so subclasses read the field rather than the
 * bundle.
 */
package com.cyteren.jy.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UserInfo;

import callback.PreviewCallback;

/**
 * One page of the album preview. The arguments carry the photo, the show type (0 plain preview,
 * 1 own album, 2 another user's paid view), the viewer, the red-packet fee and the owner's avatar.
 * Requests that need the screen (pay, member, face, fetch) go to its PreviewCallback.
 */
public abstract class BaseAlbumFragment extends BaseFragment {

    public PhotoInfo photoInfo;
    public int showType;
    public UserInfo userInfo;
    public float fee;
    public String head;
    public PreviewCallback previewCallback;

    /**
     * These keys must match the ones onCreate reads; showType travels as an int and fee as a
     * float, and a missing key reads back as 0.
     */
    public static Bundle buildArgs(PhotoInfo photoInfo, int showType, UserInfo userInfo, float fee, String head) {
        Bundle args = new Bundle();
        args.putParcelable("photoInfo", photoInfo);
        args.putInt("show_type", showType);
        args.putParcelable("userInfo", userInfo);
        args.putFloat("fee", fee);
        args.putString("head", head);
        return args;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // previewCallback stays null when the host activity does not implement PreviewCallback, so
        // callers must check it before use.
        if (context instanceof PreviewCallback) {
            previewCallback = (PreviewCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: a null photo, showType 0 and fee 0.
        if (args != null) {
            photoInfo = args.getParcelable("photoInfo");
            showType = args.getInt("show_type");
            userInfo = args.getParcelable("userInfo");
            fee = args.getFloat("fee");
            head = args.getString("head");
        }
    }

    /**
     * The screen got a newer copy of the photo: mode 0 a paid red-packet photo, 1 a paid
     * burn-after-reading photo, 2 a fetched photo ("alreadyPaid" tells whether it was paid).
     */
    public void refreshPhoto(int mode, Bundle bundle) {
        PhotoInfo info = bundle.getParcelable("photoInfo");
        // A bundle without a photo keeps the current one but still notifies the subclass;
        // alreadyPaid reads as false when the key is absent.
        if (info != null) {
            photoInfo = info;
        }
        onPhotoChanged(mode, bundle.getBoolean("alreadyPaid", false));
    }

    public abstract void onPhotoChanged(int mode, boolean alreadyPaid);
}
