/*
 * Holds one eagerly created DbManager and one Dao, and every accessor returns those same objects.
 * The Dao's user methods all end in UserManager.saveUserInfo. insert keeps favourite records as a
 * JSON array string under one SpUtils key and rewrites the whole string on every call.
 */
package db;

import android.text.TextUtils;

import com.cyteren.jy.bean.UserCollectBean;
import com.cyteren.jy.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import user.UserManager;
import utils.SpUtils;

/**
 * Local records of the app. The user records are those of UserManager; favourite changes are kept
 * per favourite uid as JSON in SpUtils. The accessor names are the ones the screens call; they
 * all give the same Dao.
 */
public class DbManager {

    private static final String KEY_COLLECT = "collect_records";

    private static final DbManager INSTANCE = new DbManager();

    private final Dao dao = new Dao();

    public static DbManager getInstance() {
        return INSTANCE;
    }

    public static DbManager getRetrofitClient() {
        return INSTANCE;
    }

    public Dao getDao() {
        return dao;
    }

    public Dao getUserCache() {
        return dao;
    }

    public Dao getUserInfoData() {
        return dao;
    }

    public Dao getUserStore() {
        return dao;
    }

    public Dao getUserDao() {
        return dao;
    }

    public Dao getApiService() {
        return dao;
    }

    public static class Dao {
        private final Gson gson = new Gson();

        /**
         * update, put and save all pass straight through to this method.
         */
        public void saveUser(UserInfo info) {
            UserManager.getInstance().saveUserInfo(info);
        }

        public void update(UserInfo info) {
            saveUser(info);
        }

        public void put(UserInfo info) {
            saveUser(info);
        }

        public void save(UserInfo info) {
            saveUser(info);
        }

        /**
         * Stores the favourite record, replacing an earlier one of the same uid.
         */
        public synchronized void insert(UserCollectBean bean) {
            // Being synchronized makes the read, filter and write of the stored string one step
            // for this Dao, so two threads cannot drop each other's record.
            if (bean == null) {
                return;
            }
            JsonObject record = gson.toJsonTree(bean).getAsJsonObject();
            JsonArray records = loadRecords();
            JsonArray updated = new JsonArray();
            for (JsonElement element : records) {
                if (!sameUid(element.getAsJsonObject(), record)) {
                    updated.add(element);
                }
            }
            // Appended last, so a replaced record moves to the end: stored uids [1, 2] plus a new
            // record for uid 1 become [2, 1].
            updated.add(record);
            SpUtils.putString(KEY_COLLECT, updated.toString());
        }

        private JsonArray loadRecords() {
            String json = SpUtils.getString(KEY_COLLECT, "");
            if (TextUtils.isEmpty(json)) {
                return new JsonArray();
            }
            // Stored text that is not a JSON array makes this throw, and insert throws with it.
            return JsonParser.parseString(json).getAsJsonArray();
        }

        private static boolean sameUid(JsonObject a, JsonObject b) {
            // A record without a uid never matches, so it is never replaced and is always added.
            return a.has("uid") && b.has("uid") && a.get("uid").getAsLong() == b.get("uid").getAsLong();
        }
    }
}
