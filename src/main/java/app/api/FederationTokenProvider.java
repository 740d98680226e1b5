/*
 * Fetches temporary OSS credentials from the app's server through UserApi and copies the key id,
 * secret, security token and expiration into an OSSFederationToken. A server error code, an empty
 * payload or an I/O error each surface as a ClientException.
 */
package app.api;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.cyteren.jy.bean.OSSInfo;
import com.cyteren.jy.bean.ResultObject;

import java.io.IOException;

public class FederationTokenProvider extends OSSFederationCredentialProvider {
    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            ResultObject result = UserApi.getInstance().getOssInfo();
            // A nonzero ret counts as failure even when data is present, and both the code and the
            // message go into the exception text.
            if (result.getRet() != 0 || result.getData() == null) {
                throw new ClientException("ErrorCode: " + result.getRet() + "| ErrorMessage: " + result.getMsg());
            }
            OSSInfo ossInfo = (OSSInfo) result.getData();
            OSSInfo.CredentialsBean credentials = ossInfo.getCredentials();
            return new OSSFederationToken(
                    credentials.getAccessKeyId(),
                    credentials.getAccessKeySecret(),
                    credentials.getSecurityToken(),
                    credentials.getExpiration());
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }
}
