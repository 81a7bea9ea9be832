package nl.brabezo.lemon.net;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.util.StringUtil;

/**
 * This class describes a URL.
 * <p>
 * The with- and append-methods return modified copies of the instance.
 */
public final class URLComponents {
    private static final String AUTHORITY_PREFIX = "//";
    private static final String ESCAPE_PREFIX = "%";
    private static final String FRAGMENT_PREFIX = "#";
    private static final String PATH_EXTENSION_PREFIX = ".";
    private static final String PATH_INFIX = "/";
    /**
     * Highest valid TCP port; values outside 1 to this bound are dropped by setPort.
     */
    private static final int PORT_MAX = 65535;
    private static final String PORT_PREFIX = ":";
    private static final String QUERY_PARAMETER_ASSIGNER = "=";
    /**
     * Lazy first group splits at the first '=', so "a=b=c" gives name "a" and value "b=c".
     */
    private static final Pattern QUERY_PARAMETER_PATTERN = Pattern.compile("^(.*?)=(.*)$");
    private static final String QUERY_PARAMETER_SEPARATOR = "&";
    private static final String QUERY_PREFIX = "?";
    private static final String SCHEME_SUFFIX = ":";
    /**
     * Only these characters pass through encode unescaped; everything else, including spaces and
     * '/', is percent-encoded.
     */
    private static final Set<Character> ALLOWED_CHARACTERS = StringUtil
            .getCharacterSet("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-_,");
    private static final String USERINFO_SUFFIX = "@";

    /**
     * Encodes the string.
     *
     * @param s The string to percent-encode.
     * @return The encoded string.
     */
    public static String encode(String s) {
        StringBuilder sb = new StringBuilder();
        // Null input throws NullPointerException.
        for (char c : s.toCharArray()) {
            if (!ALLOWED_CHARACTERS.contains(c)) {
                sb.append(ESCAPE_PREFIX);

                StringBuilder sb2 = new StringBuilder();
                // The hex form of the character is split into two-digit pairs, each given its own
                // '%', so each byte becomes one "%XX" escape.
                for (String s2 : StringUtil.split(new Data(c).toHexString(), 2)) {
                    if (sb2.length() > 0) {
                        sb2.append(ESCAPE_PREFIX);
                    }

                    sb2.append(s2);
                }
                sb.append(sb2.toString());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Decodes the string.
     *
     * @param s The string to decode.
     * @return The decoded string.
     */
    public static String decode(String s) {
        return decode(s, Data.DEFAULT_STRING_ENCODING);
    }

    /**
     * Decodes the string.
     *
     * @param s       The string to decode.
     * @param charset The charset to decode with.
     * @return The decoded string.
     */
    public static String decode(String s, Charset charset) {
        try {
            // URLDecoder also turns '+' into a space, so a literal '+' must be sent as "%2B".
            return URLDecoder.decode(s, charset.name());
        } catch (UnsupportedEncodingException e) {
        }

        // An unsupported charset yields an empty string rather than an exception.
        return "";
    }

    /**
     * Creates a URL for the 'phone' URI scheme.
     *
     * @param phoneNumber The phone number.
     * @return A URL for the 'phone' URI scheme.
     */
    public static URLComponents phone(String phoneNumber) {
        // The number is percent-encoded, so a leading '+' becomes an escape.
        return new URLComponents("tel:" + encode(phoneNumber));
    }

    /**
     * Creates a URL for the 'mail' URI scheme.
     *
     * @param mailAddress The mail address.
     * @return A URL for the 'mail' URI scheme.
     */
    public static URLComponents mail(String mailAddress) {
        // The address is not encoded, so characters such as '?' or '#' change how the URL parses.
        return new URLComponents("mailto:" + mailAddress);
    }

    /**
     * Creates a URL for the 'map's URI scheme.
     *
     * @param postalAddress The postal address.
     * @return A URL for the 'map' URI scheme.
     */
    public static URLComponents maps(String postalAddress) {
        // Coordinates 0,0 together with a q parameter ask the map application to search for the
        // address instead of a location.
        return new URLComponents("geo:" + "0," + "0" + QUERY_PREFIX + "q=" + encode(postalAddress));
    }

    /**
     * Creates a URLComponents instance by a string. If the string is null or is invalid, then null
     * is returned.
     *
     * @param uri The URL.
     * @return A URLComponents instance if succeeded, or null if failed.
     */
    public static URLComponents of(String uri) {
        if (uri != null) {
            try {
                // URI.create throws on malformed input; every failure here is turned into null.
                return new URLComponents(URI.create(uri));
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * Creates a URLComponents instance by a file. If the file is null, then null is returned.
     *
     * @param file The file.
     * @return A URLComponents instance if succeeded, or null if failed.
     */
    public static URLComponents of(File file) {
        return file != null ? new URLComponents(file) : null;
    }

    /**
     * Creates a URLComponents instance by an URL. If the URL is invalid then null is returned.
     *
     * @param url The URL.
     * @return A URLComponents instance if succeeded, or null if failed.
     */
    public static URLComponents of(URL url) {
        try {
            // A null URL throws NullPointerException here; only URISyntaxException is caught.
            return new URLComponents(url.toURI());
        } catch (URISyntaxException e) {
            return null;
        }
    }

    private String fragment;
    private String host;
    private String path;
    private Integer port;
    /**
     * Always holds a private list, so the append methods can add to a copy without touching the
     * source instance.
     */
    private List<URLParameter> queryParameters = new ArrayList<>();
    private String scheme;
    private String userInfo;

    /**
     * Creates a URLComponents instance using a URI instance.
     *
     * @param uri The URI.
     */
    public URLComponents(URI uri) {
        setScheme(uri.getScheme());

        String schemeSpecificPart = uri.getRawSchemeSpecificPart();
        if (schemeSpecificPart.startsWith(AUTHORITY_PREFIX)) {
            setHost(uri.getHost());
            setPath(uri.getRawPath());
            // URI.getPort returns -1 when no port is given, which setPort turns into null.
            setPort(uri.getPort());
            setQuery(uri.getRawQuery());
            setFragment(uri.getRawFragment());
            setUserInfo(uri.getUserInfo());
        } else {
            // For opaque URIs any query or fragment text stays inside the path.
            setPath(schemeSpecificPart);
        }
    }

    /**
     * Creates a URLComponents instance using a string which represents a URL.
     *
     * @param uriString The URL.
     */
    public URLComponents(String uriString) {
        this(URI.create(uriString));
    }

    /**
     * Creates a URLComponents instance using a URLComponents instance.
     *
     * @param components The URLComponents instance.
     */
    public URLComponents(URLComponents components) {
        // Copies by reparsing the string form, so the copy matches what toString produces.
        this(components.toString());
    }

    /**
     * Creates a URLComponents instance using a File instance.
     *
     * @param file The File instance.
     */
    public URLComponents(File file) {
        this(fileURI(file));
    }

    private static URI fileURI(File file) {
        try {
            return new URI("file", "", file.getAbsolutePath(), null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Gets the scheme.
     *
     * @return The scheme.
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * Gets the user information.
     *
     * @return The user information.
     */
    public String getUserInfo() {
        return userInfo;
    }

    /**
     * Gets the host.
     *
     * @return The host.
     */
    public String getHost() {
        return host;
    }

    /**
     * Gets the path.
     *
     * @return The path.
     */
    public String getPath() {
        // Never returns null, so callers can split or compare without a null check.
        return path == null ? "" : path;
    }

    /**
     * Replaces the path of the URL with the provided path.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param path The path.
     * @return A URLComponents instance with a modified path.
     */
    public URLComponents withPath(String path) {
        URLComponents result = new URLComponents(this);
        result.setPath(path);
        return result;
    }

    /**
     * Gets the path components of the URL.
     *
     * @return The path components of the URL.
     */
    public List<String> getPathComponents() {
        // Blank segments are dropped, so "/a//b/" gives [a, b] and the leading and trailing
        // slashes are lost.
        return ListUtil.filter(Arrays.asList(getPath().split(PATH_INFIX)), new Predicate<String>() {
            @Override
            public boolean test(String item) {
                return !StringUtil.isNullOrBlank(item);
            }
        });
    }

    /**
     * Replaces the path components of the URL with the provided path components.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param includeTrailing       Whether to indicate a trailing slash should be included.
     * @param pathComponents        The path components.
     * @return A URLComponents instance with modified path components.
     */
    public URLComponents withPathComponents(boolean includeTrailing, List<String> pathComponents) {
        String path = StringUtil.join(PATH_INFIX, pathComponents);

        // The leading slash is added only when there are components, so an empty list gives an
        // empty path.
        if (!path.isEmpty()) {
            path = PATH_INFIX + path;
        }

        // Example: [a, b] with a trailing slash gives "/a/b/"; an empty list with a trailing slash
        // gives "/".
        return withPath(includeTrailing ? path + PATH_INFIX : path);
    }

    /**
     * Appends the provided string to the path components of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param pathComponent The path component to append.
     * @return A URLComponents instance with a modified path components.
     */
    public URLComponents appendPathComponent(String pathComponent) {
        return this.appendPathComponent(false, pathComponent);
    }

    /**
     * Appends the provided string to the path components of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param includeTrailing       Whether to indicate a trailing slash should be included.
     * @param pathComponent         The path component to append.
     * @return A URLComponents instance with a modified path components.
     */
    public URLComponents appendPathComponent(boolean includeTrailing, String pathComponent) {
        return appendPathComponents(includeTrailing, pathComponent);
    }

    /**
     * Appends the provided strings to the path components of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param pathComponents The path components to append.
     * @return A URLComponents instance with a modified path components.
     */
    public URLComponents appendPathComponents(String... pathComponents) {
        return this.appendPathComponents(false, pathComponents);
    }

    /**
     * Appends the provided strings to the path components of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param includeTrailing       Whether to indicate a trailing slash should be included.
     * @param pathComponents        The path components to append.
     * @return A URLComponents instance with a modified path components.
     */
    public URLComponents appendPathComponents(boolean includeTrailing, String... pathComponents) {
        return appendPathComponents(includeTrailing, Arrays.asList(pathComponents));
    }

    /**
     * Appends the provided strings to the path components of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param pathComponents The path components to append.
     * @return A URLComponents instance with a modified path components.
     */
    public URLComponents appendPathComponents(List<String> pathComponents) {
        return appendPathComponents(false, pathComponents);
    }

    /**
     * Appends the provided strings to the path components of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param includeTrailing       Whether to indicate a trailing slash should be included.
     * @param pathComponents        The path components to append.
     * @return A URLComponents instance with a modified path components.
     */
    public URLComponents appendPathComponents(boolean includeTrailing, List<String> pathComponents) {
        // getPathComponents returns a new list, so adding to it leaves this instance's path
        // unchanged.
        List<String> newPathComponents = this.getPathComponents();
        newPathComponents.addAll(pathComponents);
        return withPathComponents(includeTrailing, newPathComponents);
    }

    /**
     * Gets the last path component of the URL.
     *
     * @return The last path component of the URL.
     */
    public String getLastPathComponent() {
        return ListUtil.getLast(getPathComponents());
    }

    /**
     * Removes the last path component of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @return A URLComponents instance with a modified path components.
     */
    public URLComponents removeLastPathComponent() {
        List<String> newPathComponents = this.getPathComponents();
        ListUtil.removeLast(newPathComponents);
        // Keeps a trailing slash, so "/a/b" becomes "/a/", which marks the result as a directory.
        return this.withPathComponents(true, newPathComponents);
    }

    /**
     * Appends the provided string to the last path component of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param pathExtension The path extension to append.
     * @return A URLComponents instance with a modified path components.
     */
    public URLComponents appendPathExtension(String pathExtension) {
        List<String> newPathComponents = this.getPathComponents();
        String lastPathComponent = ListUtil.removeLast(newPathComponents);
        // With no path at all the result is a single component starting with the dot, for example
        // "/.txt".
        newPathComponents.add((lastPathComponent == null ? "" : lastPathComponent) +
                PATH_EXTENSION_PREFIX + pathExtension);
        return withPathComponents(false, newPathComponents);
    }

    /**
     * Gets the port.
     *
     * @return The port.
     */
    public Integer getPort() {
        return port;
    }

    /**
     * Gets the query.
     *
     * @return The query.
     */
    public String getQuery() {
        StringBuilder query = new StringBuilder();

        // Names and values are re-encoded here because setQuery stored them decoded.
        if (!queryParameters.isEmpty()) {
            for (URLParameter queryParameter : queryParameters) {
                if (query.length() > 0) {
                    query.append(QUERY_PARAMETER_SEPARATOR);
                }

                query.append(encode(queryParameter.getName()));
                query.append(QUERY_PARAMETER_ASSIGNER);
                // A null value throws here; appendQueryParameter(String, String) turns a null
                // value into an empty string to avoid that.
                query.append(encode(queryParameter.getValue()));
            }
        }

        return query.toString();
    }

    /**
     * Gets the query parameters.
     *
     * @return The query parameters.
     */
    public List<URLParameter> getQueryParameters() {
        // Returns the live list, so changes made through it alter this instance.
        return queryParameters;
    }

    /**
     * Gets the query parameters identified by the provided name.
     *
     * @param name Name of parameter.
     * @return The query parameters identified by the provided name.
     */
    public List<URLParameter> getQueryParameter(final String name) {
        return ListUtil.filter(queryParameters, new Predicate<URLParameter>() {
            @Override
            public boolean test(URLParameter item) {
                // Name match is case-sensitive and can return several parameters with the same
                // name.
                return item.getName().equals(name);
            }
        });
    }

    /**
     * Gets the path extension.
     *
     * @return The path extension.
     */
    public String getPathExtension() {
        String lastPathComponent = getLastPathComponent();
        if (lastPathComponent != null && lastPathComponent.contains(PATH_EXTENSION_PREFIX)) {
            // Returns only the part after the last dot, so "a.tar.gz" gives "gz".
            return ListUtil.getLast(StringUtil.split(lastPathComponent, PATH_EXTENSION_PREFIX));
        }

        return null;
    }

    /**
     * Sets the query parameters.
     *
     * @param queryParameters The query parameters.
     * @return A URLComponents instance with modified query parameters.
     */
    public URLComponents withQueryParameters(URLParameter... queryParameters) {
        return withQueryParameters(Arrays.asList(queryParameters));
    }

    /**
     * Sets the query parameters.
     *
     * @param queryParameters The query parameters.
     * @return A URLComponents instance with modified query parameters.
     */
    public URLComponents withQueryParameters(List<URLParameter> queryParameters) {
        URLComponents result = new URLComponents(this);
        result.setQueryParameters(queryParameters);
        return result;
    }

    /**
     * Appends the provided name-value pair as a parameter to the query of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param name  Name of parameter.
     * @param value Value of parameter.
     * @return A URLComponents instance with a modified query.
     */
    public URLComponents appendQueryParameter(String name, String value) {
        return appendQueryParameter(new URLParameter(name, value == null ? "" : value));
    }

    /**
     * Appends the provided name-value pair as a parameter to the query of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param parameter Parameter to append.
     * @return A URLComponents instance with a modified query.
     */
    public URLComponents appendQueryParameter(URLParameter parameter) {
        URLComponents result = new URLComponents(this);
        // Adds to the copy's own list, leaving this instance unchanged.
        result.queryParameters.add(parameter);
        return result;
    }

    /**
     * Appends the provided name-value pairs as parameters to the query of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param queryParameters Parameters to append.
     * @return A URLComponents instance with a modified query.
     */
    public URLComponents appendQueryParameters(URLParameter... queryParameters) {
        return appendQueryParameters(Arrays.asList(queryParameters));
    }

    /**
     * Appends the provided name-value pairs as parameters to the query of the URL.
     * <p>
     * A new URLComponents instance is returned which contains the parameters of the URL that is
     * modified.
     *
     * @param queryParameters Parameters to append.
     * @return A URLComponents instance with a modified query.
     */
    public URLComponents appendQueryParameters(List<URLParameter> queryParameters) {
        URLComponents result = new URLComponents(this);
        result.queryParameters.addAll(queryParameters);
        return result;
    }

    /**
     * Gets the fragment.
     *
     * @return The fragment.
     */
    public String getFragment() {
        return fragment;
    }

    /**
     * Gets a URL for the string representation of this instance.
     *
     * @return The URL.
     * @throws MalformedURLException If creation of the URL fails.
     */
    public URL toURL() throws MalformedURLException {
        return new URL(toString());
    }

    /**
     * Gets a URI for the string representation of this instance.
     *
     * @return The URI.
     */
    public URI toURI() {
        try {
            return new URI(toString());
        } catch (URISyntaxException e) {
            // Only fails when the built string is not a valid URI, for example when a path holds
            // unescaped characters passed through withPath.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gets an Android Uri instance for the string representation of this instance.
     *
     * @return The URI instance.
     */
    public Uri toUri() {
        return Uri.parse(toString());
    }

    /**
     * Gets an Intent instance using the URI of this URLComponents instance and the provided action.
     *
     * @param action The action to associate with the Intent instance.
     * @return The Intent instance.
     */
    public Intent toIntent(String action) {
        return new Intent(action, toUri());
    }

    /**
     * Gets whether the authority is available.
     *
     * @return Whether the authority is available.
     */
    public boolean isAuthorityAvailable() {
        return getUserInfo() != null || getHost() != null || getPort() != null;
    }

    /**
     * Gets whether the scheme is the provided scheme.
     *
     * @param scheme The scheme to check.
     * @return If this URLComponents instance is of the provided scheme.
     */
    public boolean isScheme(String scheme) {
        // The argument is compared to the lower-cased stored scheme, so it must be given in lower
        // case.
        return scheme.equals(getScheme());
    }

    /**
     * Gets whether this URLComponents instance is the 'about:blank' URL.
     *
     * @return If this URLComponents instance is the 'about:blank' URL.
     */
    public boolean isBlank() {
        return isScheme("about") && getPath().equals("blank");
    }

    /**
     * Gets whether this URLComponents instance is a file.
     *
     * @return If this URLComponents instance is a file.
     */
    public boolean isFile() {
        return isScheme("file");
    }

    /**
     * Gets whether this URLComponents instance is a HTTP(S) URL.
     *
     * @return Whether this URLComponents instance is a HTTP(S) URL.
     */
    public boolean isHTTP() {
        return isScheme("http") || isScheme("https");
    }

    /**
     * Gets whether this URLComponents instance is a mail URL.
     *
     * @return If this URLComponents instance is a mail URL.
     */
    public boolean isMail() {
        return isScheme("mailto");
    }

    /**
     * Gets whether this URLComponents instance is a phone URL.
     *
     * @return If this URLComponents instance is a phone URL.
     */
    public boolean isPhone() {
        return isScheme("tel");
    }

    @Override
    public String toString() {
        StringBuilder uri = new StringBuilder();

        if (scheme != null) {
            uri.append(scheme);
            uri.append(SCHEME_SUFFIX);
            // Writes "//" only when some authority part is present, so opaque URIs keep the
            // "scheme:path" form.
            if (isAuthorityAvailable()) {
                uri.append(AUTHORITY_PREFIX);
            }
        }

        if (userInfo != null) {
            uri.append(userInfo);
            uri.append(USERINFO_SUFFIX);
        }

        if (host != null) {
            uri.append(host);
        }

        if (port != null) {
            uri.append(PORT_PREFIX);
            uri.append(port);
        }

        // The path is appended as stored, without encoding.
        String path = getPath();
        if (!StringUtil.isNullOrBlank(path)) {
            uri.append(path);
        }

        String query = getQuery();
        // An empty parameter list leaves out the '?' entirely.
        if (!StringUtil.isNullOrBlank(query)) {
            uri.append(QUERY_PREFIX);
            uri.append(query);
        }

        if (fragment != null) {
            uri.append(FRAGMENT_PREFIX);
            uri.append(fragment);
        }

        return uri.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing use the string form, so two URLs that differ only in escape case or
        // parameter order are not equal.
        return o instanceof URLComponents && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Sets the scheme.
     *
     * @param scheme The scheme.
     */
    public void setScheme(String scheme) {
        // Lower-cased so isScheme comparisons ignore the case of the input.
        this.scheme = scheme != null ? scheme.toLowerCase() : null;
    }

    /**
     * Sets the user information.
     *
     * @param userInfo The user information.
     */
    private void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Sets the host.
     *
     * @param host The host.
     */
    private void setHost(String host) {
        this.host = host;
    }

    /**
     * Sets the path.
     *
     * @param path The path.
     */
    private void setPath(String path) {
        // Normalizes null to empty, so the stored path is never null.
        this.path = path == null ? "" : path;
    }

    /**
     * Sets the port.
     *
     * @param port The port.
     */
    private void setPort(Integer port) {
        // Only null or 1 through 65535 is kept; -1 from URI.getPort and other out-of-range values
        // become null.
        this.port = port == null || (port > 0 && port <= PORT_MAX) ? port : null;
    }

    /**
     * Sets the query.
     *
     * @param query The query.
     */
    private void setQuery(String query) {
        List<URLParameter> queryParameters = new ArrayList<>();

        if (query != null) {
            // The '&' is quoted so split treats it as a literal separator and not as a regex.
            for (String part : query.split(Pattern.quote(QUERY_PARAMETER_SEPARATOR))) {
                List<String> match = StringUtil.matches(QUERY_PARAMETER_PATTERN, part, 3);
                if (match != null) {
                    queryParameters.add(new URLParameter(decode(match.get(1)), decode(match.get(2))));
                } else {
                    // A part without '=' becomes a name with an empty value, so the string form
                    // later gains a "=".
                    queryParameters.add(new URLParameter(decode(part), ""));
                }
            }
        }

        setQueryParameters(queryParameters);
    }

    /**
     * Sets the query parameters.
     *
     * @param quertyParameters The query parameters.
     */
    private void setQueryParameters(List<URLParameter> quertyParameters) {
        // Copies the list so the caller's list, often a fixed-size Arrays.asList view, is not
        // shared or added to.
        this.queryParameters = new ArrayList<>(quertyParameters);
    }

    /**
     * Sets the fragment.
     *
     * @param fragment The fragment.
     */
    private void setFragment(String fragment) {
        this.fragment = fragment;
    }
}
