/*
 * Checked exception for bug-report failures, with constructors that pass an optional message and
 * cause straight to Exception.
 */
package com.mivaro.bug_report;

public class BugReportException extends Exception {
	private static final long serialVersionUID = 1L;
	public BugReportException() {
        super();
    }

    public BugReportException(String detailMessage) {
        super(detailMessage);
    }

    public BugReportException(Throwable throwable) {
        super(throwable);
    }
    
    public BugReportException(String detailMessage,Throwable throwable) {
        super(detailMessage,throwable);
    }

}
