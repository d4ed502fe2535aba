/*
 * An empty public class with no fields, constructors or methods.
 */
package com.jalnerel.train.net.request;

public class MultipartUploadRequest {
}
