/*
 * Callbacks through which the album preview asks its host screen to act; photoId identifies which
 * photo.
 */
package callback;

/**
 * Requests a page of the album preview makes to its screen: pay for a red-packet photo, verify the
 * face, become a member, or fetch the full photo.
 */
public interface PreviewCallback {

    void onPayDialogRequest(int photoId);

    void onFaceAuthRequest();

    void onMemberRequest();

    void onPhotoRequest(int photoId);
}
