// Stand-in for the AdMob SDK's Ad (com.google.ads), which no registry here serves.
package com.google.ads;

public interface Ad {
}
