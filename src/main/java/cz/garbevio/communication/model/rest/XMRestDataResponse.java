package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Server reply that carries a payload in "data" beside the common response fields.
 */
public class XMRestDataResponse<T> extends XMRestResponse {

    @SerializedName("data")
    protected T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "XMRestDataResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
