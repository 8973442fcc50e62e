/** Stand-ins for the outside SDKs and the backend server the app talks to: see README.md. */
package stubs;
