/*
 * Event fired on logout that carries a batch of users. Each LogoutUser pairs an OnlineUser with a
 * StateEnum reason: Normal, Timeout or Other. The list is null until setUsers is called.
 */
package com.rentedex.ctp.login.event;

import com.rentedex.ctp.event.Event;
import com.rentedex.ctp.login.online.OnlineUser;

import java.util.List;

public class UserLogoutEvent extends Event {
    private static final long serialVersionUID = -1047515184168682047L;
    public enum StateEnum{
        Normal,
        Timeout,
        Other
    }
    /**
     * A plain holder; both fields start null and are set only through the setters.
     */
    public static class LogoutUser{
        public StateEnum getState() {
            return state;
        }

        public void setState(StateEnum state) {
            this.state = state;
        }

        public OnlineUser getUser() {
            return user;
        }

        public void setUser(OnlineUser user) {
            this.user = user;
        }

        private OnlineUser user;
        private StateEnum state;
    }
    private List<LogoutUser> users;
    
    public List<LogoutUser> getUsers() {
        return users;
    }
    
    public void setUsers(List<LogoutUser> users) {
        this.users = users;
    }
    
    
    public UserLogoutEvent(Object source) {
        super(source);
    }

}
