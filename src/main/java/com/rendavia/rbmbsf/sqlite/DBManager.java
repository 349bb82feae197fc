/*
 * Wraps one writable SQLite database with two tables of identical shape, each holding one row per
 * video id. Writers store a whole VideoDownloadInfo and replace any row with the same vid. Readers
 * map rows back into new VideoDownloadInfo objects through a shared query helper. Nothing here
 * moves a record between the tables; each table is written on its own.
 */
package com.rendavia.rbmbsf.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rendavia.rbmbsf.bean.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Download records: one table for videos still downloading, one for finished ones, both keyed
 * by the video id.
 */
public class DBManager {

    /**
     * Table names are joined into the SQL text, so they must stay plain identifiers.
     */
    private static final String DOWNLOADING = "downloading";
    private static final String DOWNLOAD_FINISH = "downloadfinish";
    private static DBManager instance;
    /**
     * Opened once in the constructor and kept open for the life of the manager.
     */
    private SQLiteDatabase db;

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            // This is schema version 1, and onUpgrade does nothing, so a schema change also needs
            // a higher version and upgrade steps.
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : new String[]{DOWNLOADING, DOWNLOAD_FINISH}) {
                // vid is the primary key, so each table holds at most one row per video; percent
                // starts at 0.
                db.execSQL("CREATE TABLE " + table + " (vid TEXT PRIMARY KEY, duration TEXT, filesize INTEGER,"
                        + " q_num INTEGER, bitrate INTEGER, title TEXT, deadline TEXT, percent INTEGER DEFAULT 0)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DBManager(Context context) {
        // The application context keeps the helper from holding an activity; the first call
        // creates the file and runs onCreate.
        db = new DBHelper(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     * The constructor is public too, so constructing directly opens a second connection.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    private void add(String table, VideoDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("q_num", info.getQ_num());
        values.put("bitrate", info.getBitrate());
        values.put("title", info.getTitle());
        values.put("deadline", info.getDeadline());
        values.put("percent", info.getPercent());
        // An existing row with the same vid is deleted and the new one inserted, so every column,
        // percent included, takes the new values.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private boolean contains(String table, String vid) {
        // Only the key column is fetched; moveToFirst is true when any row matched.
        Cursor cursor = db.query(table, new String[]{"vid"}, "vid=?", new String[]{vid}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addDownloadingFile(VideoDownloadInfo info) {
        add(DOWNLOADING, info);
    }

    public void addDownloadfinishFile(VideoDownloadInfo info) {
        add(DOWNLOAD_FINISH, info);
    }

    public boolean isAddDownloading(String vid) {
        return contains(DOWNLOADING, vid);
    }

    public boolean isAddDownloadfinish(String vid) {
        return contains(DOWNLOAD_FINISH, vid);
    }

    public void deleteDownloadingFile(String vid) {
        // Deleting a vid that is not stored changes nothing.
        db.delete(DOWNLOADING, "vid=?", new String[]{vid});
    }

    public void deleteDownloadingFile(VideoDownloadInfo info) {
        deleteDownloadingFile(info.getVid());
    }

    public void deleteDownloadfinishFile(VideoDownloadInfo info) {
        db.delete(DOWNLOAD_FINISH, "vid=?", new String[]{info.getVid()});
    }

    public void updatePercent(String vid, int bitrate, int percent) {
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        // Also requires the stored bitrate to match, e.g. a row with bitrate 2 is left alone by a
        // call with bitrate 1.
        db.update(DOWNLOADING, values, "vid=? AND bitrate=?", new String[]{vid, String.valueOf(bitrate)});
    }

    /**
     * The downloading record of the video, or null if there is none.
     */
    public VideoDownloadInfo getDownloadingFile(String vid) {
        List<VideoDownloadInfo> list = query(DOWNLOADING, "vid=?", new String[]{vid});
        // vid is unique, so the list has zero or one entry.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<VideoDownloadInfo> getDownloadingFiles() {
        return query(DOWNLOADING, null, null);
    }

    public List<VideoDownloadInfo> getDownloadfinishFiles() {
        return query(DOWNLOAD_FINISH, null, null);
    }

    /**
     * A null selection returns every row; there is no ORDER BY, so rows come in whatever order
     * SQLite returns them.
     */
    private List<VideoDownloadInfo> query(String table, String selection, String[] args) {
        List<VideoDownloadInfo> list = new ArrayList<>();
        Cursor cursor = db.query(table, null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // The sixth argument has no column and is always null here.
                VideoDownloadInfo info = new VideoDownloadInfo(cursor.getString(cursor.getColumnIndex("vid")),
                        cursor.getString(cursor.getColumnIndex("duration")),
                        cursor.getLong(cursor.getColumnIndex("filesize")),
                        cursor.getInt(cursor.getColumnIndex("q_num")),
                        cursor.getInt(cursor.getColumnIndex("bitrate")),
                        null,
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("deadline")));
                // percent is not among the constructor arguments used here, so it is set
                // afterwards.
                info.setPercent(cursor.getInt(cursor.getColumnIndex("percent")));
                list.add(info);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
