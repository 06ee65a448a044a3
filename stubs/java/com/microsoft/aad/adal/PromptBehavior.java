// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// when the interactive sign-in asks the user; the stand-in always signs its one account in.
package com.microsoft.aad.adal;

public enum PromptBehavior {
    Always
}
