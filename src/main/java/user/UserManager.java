/*
 * Keeps a process-wide singleton that reads and writes user data as Gson JSON in SpUtils, each key
 * being a prefix plus the uid. Per-uid UserInfo objects are loaded lazily and then kept in a map,
 * so later reads skip parsing, while album and home-list data are parsed on every read. The
 * logged-in uid is read from SpUtils each time, so switching accounts changes which entries are
 * used without resetting the object. clear empties the map and every matching preference key.
 */
package user;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.SpUtils;

/**
 * Local store of user data: the UserInfo of each uid, the own album list and the cached first page
 * of the home list. Everything is kept as JSON in SpUtils, so it survives a restart, with a memory
 * copy so every screen gets the same object. The logged-in user is the uid under SpUtils "uid".
 */
public class UserManager {

    private static final String KEY_USER = "user_info_";
    private static final String KEY_PHOTOS = "user_photos_";
    private static final String KEY_BIZCARD = "user_bizcard_";
    private static final String KEY_HOME_LIST = "user_home_list";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile UserManager instance;

    private final Gson gson = new Gson();
    /**
     * Parsed UserInfo by uid, read and written only inside the synchronized methods.
     */
    private final Map<Long, UserInfo> users = new HashMap<>();

    public static UserManager getInstance() {
        // The outer check skips locking once created; the inner one, under the lock, stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private static long currentUid() {
        // 0 when no uid is stored, so user keys then end in 0.
        return SpUtils.getLong("uid", 0L);
    }

    /**
     * The stored UserInfo of uid, or null when none was saved.
     */
    public synchronized UserInfo getUserInfo(long uid) {
        UserInfo info = users.get(uid);
        // On a miss the stored JSON is parsed once and cached; an empty or absent entry leaves the
        // map untouched and returns null, so a later save is still seen.
        if (info == null) {
            String json = SpUtils.getString(KEY_USER + uid, "");
            if (!TextUtils.isEmpty(json)) {
                info = gson.fromJson(json, UserInfo.class);
                users.put(uid, info);
            }
        }
        return info;
    }

    public UserInfo getUserInfo() {
        return getUserInfo(currentUid());
    }

    public UserInfo getUser(long uid) {
        return getUserInfo(uid);
    }

    public UserInfo getUser() {
        return getUserInfo();
    }

    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public UserInfo loadUserInfo(long uid) {
        return getUserInfo(uid);
    }

    /**
     * Saves info under its own uid; an info without uid is taken as the logged-in user's.
     */
    public synchronized void saveUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        long uid = info.getUid();
        // A zero uid falls back to the logged-in uid; e.g. info with uid 0 while uid 42 is logged
        // in is stored under user_info_42.
        if (uid == 0) {
            uid = currentUid();
        }
        // Map and prefs are written together, so later reads from memory and after a restart
        // agree.
        users.put(uid, info);
        SpUtils.putString(KEY_USER + uid, gson.toJson(info));
    }

    public void saveUser(UserInfo info) {
        saveUserInfo(info);
    }

    public void updateUser(UserInfo info) {
        saveUserInfo(info);
    }

    public void save(UserInfo info) {
        saveUserInfo(info);
    }

    public int getGender() {
        UserInfo info = getUserInfo();
        // 0 when no info is stored for the logged-in user.
        return info == null ? 0 : info.getGender();
    }

    /**
     * Sets the avatar of the logged-in user; imagePath is the local file it came from, kept so the
     * new avatar shows before the server sends it back.
     */
    public synchronized void updateAvatar(String avatarUrl, String imagePath) {
        UserInfo info = getUserInfo();
        if (info == null) {
            return;
        }
        // Copies through a JSON tree so only avatar changes; the cached object is replaced by the
        // new copy rather than edited.
        JsonObject json = gson.toJsonTree(info).getAsJsonObject();
        json.addProperty("avatar", avatarUrl);
        saveUserInfo(gson.fromJson(json, UserInfo.class));
        // Stored under a key that clear also removes.
        SpUtils.putString("avatarLocalPath", imagePath);
    }

    /**
     * Marks the service WeChat card of uid as saved.
     */
    public void saveBizcard(long uid) {
        // Only the value true is ever written, under a key per uid.
        SpUtils.putBoolean(KEY_BIZCARD + uid, true);
    }

    /**
     * The own album in its saved order; empty when none was saved.
     */
    public List<PhotoInfo> getPhotoList() {
        String json = SpUtils.getString(KEY_PHOTOS + currentUid(), "");
        // Nothing saved returns a new list, so callers may add to it.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<PhotoInfo> list = gson.fromJson(json, new TypeToken<List<PhotoInfo>>() {
        }.getType());
        // Gson gives null for the JSON text null, so that case also becomes an empty list.
        return list == null ? new ArrayList<PhotoInfo>() : list;
    }

    public List<PhotoInfo> getAlbumList() {
        return getPhotoList();
    }

    /**
     * replace true stores photos as the whole album; false appends them to the stored one.
     */
    public void savePhotoList(List<PhotoInfo> photos, boolean replace) {
        // Append mode reads the stored list first; e.g. stored [a,b] with photos [c] and replace
        // false saves [a,b,c], and duplicates are kept.
        List<PhotoInfo> list = replace ? new ArrayList<PhotoInfo>() : getPhotoList();
        if (photos != null) {
            list.addAll(photos);
        }
        SpUtils.putString(KEY_PHOTOS + currentUid(), gson.toJson(list));
    }

    /**
     * Both this and syncPhotoInfos replace the whole album.
     */
    public void savePhotoInfos(List<PhotoInfo> photos) {
        savePhotoList(photos, true);
    }

    public void syncPhotoInfos(List<PhotoInfo> photos) {
        savePhotoList(photos, true);
    }

    public List<CityForestListBean> getCachedHomeList() {
        String json = SpUtils.getString(KEY_HOME_LIST, "");
        if (TextUtils.isEmpty(json)) {
            // Unlike the album, a missing cache returns null, so callers can tell no cache from an
            // empty list.
            return null;
        }
        return gson.fromJson(json, new TypeToken<List<CityForestListBean>>() {
        }.getType());
    }

    public void saveCachedHomeList(List<CityForestListBean> list) {
        // null writes an empty string, which the getter reads as no cache.
        SpUtils.putString(KEY_HOME_LIST, list == null ? "" : gson.toJson(list));
    }

    /**
     * Forgets every stored user, album and home-list cache (logout).
     */
    public synchronized void clear() {
        users.clear();
        SharedPreferences prefs = SpUtils.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        // Prefix matches remove the per-uid entries of every uid, exact matches cover the home
        // list and avatar path; the uid key and other settings stay.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_USER) || key.startsWith(KEY_PHOTOS) || key.startsWith(KEY_BIZCARD)
                    || key.equals(KEY_HOME_LIST) || key.equals("avatarLocalPath")) {
                editor.remove(key);
            }
        }
        // apply writes in the background; the memory map is already empty by now.
        editor.apply();
    }
}
