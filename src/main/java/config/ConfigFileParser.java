package config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/** Writes one downloaded config file into the download database. */
public interface ConfigFileParser {
    boolean parseConfig(JSONObject jsonData, Context context);
}
