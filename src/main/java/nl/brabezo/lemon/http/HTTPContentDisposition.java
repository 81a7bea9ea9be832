/*
 * Pulls a file name out of a Content-Disposition header value and passes it through
 * FileUtil.escape before storing it.
 */
package nl.brabezo.lemon.http;

import nl.brabezo.lemon.util.FileUtil;

public final class HTTPContentDisposition
{
    private String filename;

    private HTTPContentDisposition(String headerValue)
    {
        filename = FileUtil.escape(headerValue);
    }

    public String getFilename()
    {
        return filename;
    }

    /**
     * Prefers the extended filename* field over plain filename. For a null header, or one that has
     * neither field, a null name is passed on to the constructor.
     */
    public static HTTPContentDisposition of(String headerValue)
    {
        String filename = null;
        if (headerValue != null)
        {
            HTTPHeaderFields fields = new HTTPHeaderFields(headerValue);
            HTTPHeaderField field = fields.getField("filename*");
            if (field != null)
            {
                filename = field.getValue();
            }
            else
            {
                field = fields.getField("filename");
                if (field != null)
                {
                    filename = field.getValue();
                }
            }
        }

        return new HTTPContentDisposition(filename);
    }
}
