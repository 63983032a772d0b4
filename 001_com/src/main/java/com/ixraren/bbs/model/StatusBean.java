/*
 * Carries a response's integer error code and message text, plus a nested result that holds two
 * integer status values, one for the face picture and one for the nickname, each read and written
 * through plain accessors.
 */
package com.ixraren.bbs.model;

public class StatusBean {

    /**
     * errorCode : -1
     * result : {"facePicStatus":5,"nicknameStatus":5}
     * message : 头像，昵称修改接口
     */

    private int errorCode;

    /**
     * facePicStatus : 5
     * nicknameStatus : 5
     */

    private ResultEntity result;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * An inner, non-static class, so creating one in code needs an enclosing StatusBean instance,
     * as in bean.new ResultEntity().
     */
    public class ResultEntity {
        private int facePicStatus;
        private int nicknameStatus;

        public void setFacePicStatus(int facePicStatus) {
            this.facePicStatus = facePicStatus;
        }

        public void setNicknameStatus(int nicknameStatus) {
            this.nicknameStatus = nicknameStatus;
        }

        public int getFacePicStatus() {
            return facePicStatus;
        }

        public int getNicknameStatus() {
            return nicknameStatus;
        }
    }

}
