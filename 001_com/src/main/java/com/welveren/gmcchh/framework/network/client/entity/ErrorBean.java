/*
 * A serializable holder for a failed request's details: an error code, a message and the raw
 * response text. Each field is read and written through plain accessors that do no checks.
 */
package com.welveren.gmcchh.framework.network.client.entity;

import java.io.Serializable;

public class ErrorBean implements Serializable {

    private String errorMessage;
    private String errorCode;
    /**
     * The raw response text, kept next to the parsed code and message when a caller sets it.
     */
    private String response;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }


}
