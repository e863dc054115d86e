/*
 * Empty marker type that ping jobs hand unchanged to the data source.
 */
package unified.vpn.sdk

class CredentialsResponse
