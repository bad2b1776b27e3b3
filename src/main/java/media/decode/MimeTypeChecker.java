/*
 * A one-method yes-or-no test that a decoder answers per MIME type.
 */
package media.decode;

/** Tells whether a decoder takes images of a MIME type. */
public interface MimeTypeChecker {
   boolean isSupportedMimeType(String mimeType);
}
