/*
 * Stand-in (okhttputils-style request library, not served): a POST sent as a form, or as
 * multipart/form-data when a file is added.
 */
package request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequestBuilder extends RequestBuilder<PostFormRequestBuilder> {
    private String fileField;
    private String fileName;
    private File file;

    /**
     * Each call replaces the earlier file, while okhttputils' PostFormBuilder keeps them all.
     */
    public PostFormRequestBuilder addFile(String field, String fileName, File file) {
        this.fileField = field;
        this.fileName = fileName;
        this.file = file;
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (file == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            multipart.addFormDataPart(fileField, fileName,
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            body = multipart.build();
        }
        return new Request.Builder().url(url).headers(headers.build()).tag(tag).post(body).build();
    }
}
