/*
 * Generic envelope for a server reply, carrying a code, a message, a numeric id, a text id and an
 * untyped fields payload. Unlike the model classes, it implements no interface and has no
 * isUpToDate. Its fields are protected so subclasses can read them directly.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

public class XMRestResponse {

    @SerializedName("code")
    protected Integer code;
    @SerializedName("message")
    protected String message;
    @SerializedName("id")
    protected Integer id;
    @SerializedName("idText")
    protected String idText;
    /**
     * Typed Object, so Gson fills it with its generic form of whatever JSON arrives: a map for an
     * object, a list for an array, or a string, number or boolean.
     */
    @SerializedName("fields")
    protected Object fields;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIdText() {
        return idText;
    }

    public void setIdText(String idText) {
        this.idText = idText;
    }

    public Object getFields() {
        return fields;
    }

    public void setFields(Object fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "XMRestResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", idText='" + idText + '\'' +
                ", fields=" + fields +
                '}';
    }
}
