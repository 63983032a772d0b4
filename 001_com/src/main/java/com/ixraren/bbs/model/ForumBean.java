/*
 * Wraps a forum response around ForumVariables, adding a charset and a version to the error code
 * and message kept by ResponseState.
 */
package com.ixraren.bbs.model;

public class ForumBean extends ResponseState {
    /**
     * Passes the error code and message to ResponseState and keeps the data as Variables.
     */
    public ForumBean(int errcode, String message, ForumVariables data) {
        super(errcode, message);
        Variables = data;
    }

    /**
     * Leaves the inherited state to ResponseState's no-argument constructor.
     */
    public ForumBean(ForumVariables data) {
        this.Variables = data;
    }

    public void setCharset(String Charset) {
        this.Charset = Charset;
    }

    public void setVariables(ForumVariables Variables) {
        this.Variables = Variables;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public ForumVariables getVariables() {
        return Variables;
    }

    public String getCharset() {
        return Charset;
    }

    public String getVersion() {
        return Version;
    }

    private String Charset;
    private ForumVariables Variables;
    private String Version;

    /**
     * Prints only Variables, under the label forums; the charset, version and inherited fields are
     * left out.
     */
    @Override
    public String toString() {
        return "ForumBean{" +
                "forums=" + Variables +
                '}';
    }

    public ForumBean(int errcode, String message) {
        super(errcode, message);
    }

    /**
     * Leaves the charset, Variables and version null.
     */
    public ForumBean() {

    }


}
