// Stand-in for the StartApp SDK's Ad (com.startapp.android.publish), which no registry here serves.
package com.startapp.android.publish;

public interface Ad {
}
