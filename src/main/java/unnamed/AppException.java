/*
 * Keeps a detail string apart from the Exception message; getDetail returns it, while getMessage
 * returns a wrapped cause's message whenever one is set.
 */
package unnamed;

public class AppException extends Exception {
    
    private String detail = "";
    
    private Exception cause;

    public AppException() {
    }

    public AppException(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getMessage() {
        if (cause != null) {
            return cause.getMessage();
        } else {
            return super.getMessage();
        }
    }
}
