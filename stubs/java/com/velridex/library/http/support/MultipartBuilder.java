/* Stand-in for the maker's unserved com.velridex.library MultipartBuilder: only the members this app calls. */
package com.velridex.library.http.support;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Builds multipart/form-data bodies for uploads. */
public class MultipartBuilder {
    private MultipartBuilder() {
    }

    /** One text part per param (null values sent as ""), one file part named fileKey per file. */
    public static MultipartBody filesToMultipartBody(List<File> files, Map<String, String> params, String fileKey) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(mediaType, file));
        }
        return builder.build();
    }
}
