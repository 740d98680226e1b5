// Stand-in for an obfuscated NetEase NIM SDK internal (com.netease.nimlib.i.b.b, a database callback), held by app.db.CorruptionHandler.
package com.netease.nimlib.i.b;

public interface b {
}
