/*
 * Holds one file part for a multipart upload, with its field name and MIME type.
 */
package com.mivaro.bug_report.http;

import java.io.File;

/**
 * A file part of a multipart form: the file, its name in the form and its MIME type (octet-stream
 * when none is given).
 */
public class FormFile {
	public final String fileName;
	public final File file;
	public final String paramName;
	public final String contentType;

	public FormFile(String fileName, File file, String paramName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.paramName = paramName;
		// A null type becomes octet-stream, so contentType itself is never null.
		this.contentType = contentType != null ? contentType : "application/octet-stream";
	}
}
