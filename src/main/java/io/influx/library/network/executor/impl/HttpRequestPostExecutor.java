/*
 * Sends a multipart/form-data POST to the base URL plus controller and action, with text
 * parameters and files in the body instead of the query string. addFileParam adds files and keeps
 * their summed size within a 3 MB limit. syncExecute follows the same prepare, network check,
 * cookie, retry and callback path as the GET executor. It writes text parts, then file parts, then
 * the closing boundary to ds before reading the response. The write helpers use the ds field, so
 * they work only while syncExecute has it open, and its finally block closes it.
 */
package io.influx.library.network.executor.impl;

import android.text.TextUtils;

import io.influx.library.exceptions.OutOfFileMaxSizeException;
import io.influx.library.network.listener.HttpRequestListener;
import io.influx.library.utils.LogUtils;
import io.influx.library.utils.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求采用的编码是UTF-8
 *
 */
public class HttpRequestPostExecutor extends HttpRequestCommonExecutor {

    protected String CHARSET_NAME = "UTF-8";

    /**
     * Must match the boundary in the Content-Type header. Each part starts with "--" plus this
     * value, and the body ends with it followed by "--".
     */
    protected String BOUNDARY = "---------------------------7db1c523809b2";

    protected Map<String, File> fileParams;

    //最大3MB
    protected long maxFileSize = 1024 * 1024 * 3;

    /**
     * Sum of the lengths of the files in fileParams, measured when each was added.
     */
    protected long currentFileSize = 0L;

    protected DataOutputStream ds = null;

    public HttpRequestPostExecutor(String urlStr) {
        super(urlStr);
        fileParams = new HashMap<String, File>();
    }

    /**
     * 添加上传的文件
     *
     * @param key  文件参数名
     * @param file 文件
     * @throws OutOfFileMaxSizeException 超出文件限制异常
     */
    public HttpRequestPostExecutor addFileParam(String key, File file) throws OutOfFileMaxSizeException {
        if (file != null && file.isFile()) {
            // Replacing a key first subtracts the old file's size. For example, with 2 MB held,
            // including a 1 MB file under "a", a 1.5 MB file for "a" checks 2 - 1 + 1.5 = 2.5 MB
            // and passes. The key must not be null.
            long replacedSize = fileParams.get(key.trim()) != null ? fileParams.get(key.trim()).length() : 0;
            if ((currentFileSize - replacedSize + file.length()) > maxFileSize) {
                throw new OutOfFileMaxSizeException(currentFileSize - replacedSize + file.length(), maxFileSize);
            } else {
                fileParams.put(key.trim(), file);
                currentFileSize += file.length() - replacedSize;
            }
        } else {
            // A null file, a directory or a missing path gets this RuntimeException instead of the
            // size exception.
            throw new RuntimeException("必须传入文件参数");
        }
        return this;
    }

    public HttpRequestPostExecutor removeFileParam(String key) {
        // Removing a key that is not present leaves the total unchanged.
        if (fileParams.get(key.trim()) != null) {
            currentFileSize -= fileParams.get(key.trim()).length();
        }
        fileParams.remove(key.trim());
        return this;
    }


    @Override
    public void syncExecute(final HttpRequestListener listener) {
        tryTimes++;
        if (listener != null) {
            listener.setResponseCode(ResponseStatus.CONNECT_TIME_OUT);
        }
        try {
            if (listener != null) {
                onPrepare(listener, this);
            }
            if (!NetUtils.isNetworkConnected()) {
                //网络未连接
                if (listener != null) {
                    listener.setResponseCode(ResponseStatus.CONNECT_NOT_NET);
                }
                throw new Exception("没有开启网络");
            }

            // getFullUrl is not used because parameters go in the body. Only the path segments are
            // joined here, with the same handling of a trailing ? and /.
            StringBuilder url = new StringBuilder(urlStr);

            if (url.toString().endsWith("?")) {
                url.deleteCharAt(url.length() - 1);
            }

            if (!TextUtils.isEmpty(controller)) {
                if (url.toString().endsWith("/"))
                    url.append(controller);
                else
                    url.append("/").append(controller);
            }

            if (!TextUtils.isEmpty(action)) {
                if (url.toString().endsWith("/"))
                    url.append(action);
                else
                    url.append("/").append(action);
            }

            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(TIME_OUT_VALUE);

            if (listener != null) {
                listener.onConnectionSetting(connection);
            }

            if (connection != null) {
                // The cookie is set after onConnectionSetting, so a Cookie header set by the
                // listener is replaced when the client has a cookie.
                if (this.getClient() != null && this.getClient().getCookie() != null && !this.getClient().getCookie().trim().equals("")) {
                    connection.setRequestProperty("Cookie", this.getClient().getCookie());
                }
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;" +
                        "boundary=" + BOUNDARY);
                connection.setDoOutput(true);
                connection.setDoInput(true);

                //获取参数输出流
                ds = new DataOutputStream(connection.getOutputStream());
                //文本输出
                writeTextParams();
                //文件输出
                writeFileParams();
                //参数结束
                paramsEnd();
                // The body was written above as text parts, then file parts, then the closing
                // boundary. Flushing passes all of it to the connection before the response is
                // requested.
                ds.flush();

                // getOutputStream has already connected, so this call has no further effect.
                connection.connect();

                if (this.getClient() != null && connection.getHeaderField("Set-Cookie") != null) {
                    //处理返回cookie
                    String setCookie = connection.getHeaderField("Set-Cookie");
                    String[] cookieParts = setCookie.split(";");
                    this.getClient().setCookie(cookieParts[0]);
                }

                if (listener != null) {
                    listener.setResponseCode(connection.getResponseCode());
                    listener.onSuccess(connection);
                } else {
                    connection.getResponseCode();
                }

                connection.disconnect();
            }
            if (listener != null) {
                doSyncOnSuccess(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            if (tryTimes < reTry) {
                LogUtils.d("hema", "链接失败，尝试第" + tryTimes + "次请求");
                execute(listener);
            } else {
                if (listener != null) {
                    listener.onError(e);
                    doSyncOnError(listener, e);
                }
            }
        } finally {
            if (listener != null) {
                listener.onFinally();
            }
            // ds is reset to null so a later attempt opens a fresh stream.
            if (ds != null) {
                try {
                    ds.close();
                    ds = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void writeTextParams() throws Exception {
        if (textParams != null && textParams.size() > 0) {
            for (Map.Entry<String, String> entry : textParams.entrySet()) {
                // Each text part is a boundary line, a disposition header, a blank line and the
                // value, written raw as UTF-8. A null value, which addAppInfoParams can store, is
                // written as the text null.
                ds.write(("--" + BOUNDARY + "\r\n").getBytes(CHARSET_NAME));
                ds.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n").getBytes(CHARSET_NAME));
                ds.write("\r\n".getBytes(CHARSET_NAME));
                ds.write((entry.getValue() + "\r\n").getBytes(CHARSET_NAME));
            }
        }
    }

    protected void writeFileParams() throws Exception {
        if (fileParams != null && fileParams.size() > 0) {
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                ds.write(("--" + BOUNDARY + "\r\n").getBytes(CHARSET_NAME));
                // The file name is URL-encoded as UTF-8, so "my photo.jpg" is sent as
                // "my+photo.jpg".
                ds.write(("Content-Disposition: form-data; " +
                        "name=\"" + entry.getKey() + "\"" +
                        "; filename=\"" + encode(entry.getValue().getName()) + "\"\r\n").getBytes(CHARSET_NAME));
                ds.write(("Content-Type: " + getContentType(entry.getValue().getName()) + "\r\n").getBytes(CHARSET_NAME));
                ds.write("\r\n".getBytes(CHARSET_NAME));

                // The whole file is read into memory. The 3 MB total set by addFileParam bounds
                // this size.
                ds.write(getBytes(entry.getValue()));

                ds.write("\r\n".getBytes(CHARSET_NAME));
            }
        }
    }

    protected String getContentType(String name) {
        if (name != null && name.contains(".")) {
            // Takes the text after the last dot and lowercases it. "A.JPG" gives image/jpeg, while
            // "a.txt" or a name without a dot gives application/octet-stream.
            String s = name.substring(name.lastIndexOf(".") + 1, name.length());
            if (s != null) {
                s = s.toLowerCase();
            } else {
                s = "";
            }
            if (s.equals("jpg") || s.equals("jpeg")) {
                return "image/jpeg";
            } else if (s.equals("gif")) {
                return "image/gif";
            } else if (s.equals("png")) {
                return "image/png";
            }
        }
        return "application/octet-stream";
    }

    protected byte[] getBytes(File f) throws Exception {
        // Reads in 3 KB chunks into a byte array that holds the whole file.
        FileInputStream fis = new FileInputStream(f);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024 * 3];
        int len = -1;
        while ((len = fis.read(buff)) != -1) {
            baos.write(buff, 0, len);
        }
        baos.flush();
        fis.close();
        return baos.toByteArray();
    }

    protected void paramsEnd() throws Exception {
        // The closing delimiter is the boundary followed by "--". It tells the server no parts
        // follow.
        ds.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET_NAME));
        ds.write("\r\n".getBytes(CHARSET_NAME));
    }

    protected String encode(String value) {
        try {
            return URLEncoder.encode(value, CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the default-charset encoder if UTF-8 is reported as unsupported.
            return URLEncoder.encode(value);
        }
    }
}
