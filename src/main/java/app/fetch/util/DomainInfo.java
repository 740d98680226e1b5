package app.fetch.util;

/**
 * Answer of ApiService.postToUrl (a domain lookup). Nothing in the app reads its fields.
 */
public class DomainInfo {
}
